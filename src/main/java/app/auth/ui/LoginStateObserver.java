/*
 * Renders each LoginState emitted to it onto a LoginFragment's form binding and reports outcomes
 * to the fragment's AuthUiViewModel. Each call first logs the state and sets the visibility shared
 * by all states, then runs one branch for the concrete state type: login form, forgot-password
 * form, email-sent Snackbar, finish, loading, credential resolution, or the Idle back event. The
 * fragment's binding must exist, and authViewModel and loginViewModel must be set wherever a
 * branch uses them, or the call throws.
 */
package app.auth.ui;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import dk.tallazo.android.stormgeo.R;

import app.authui.events.AuthActions;
import app.authui.AuthUiViewModel;
import app.player.profile.UiEventProfileSelector;
import app.authui.MessageListener;
import app.authui.UIEventForgotPasswordOnLogin;
import app.authui.UIEventLogin;
import app.ui.binding2.LoginFormBinding;
import androidx.core.content.ContextCompat;
import html.TextUtils;
import logging.AppLogger;
import no.tv2.android.lib.commontoolkit.extensions.KeyboardExtensionsKt;
import authui.base.AuthUiPresenter;
import kotlin.jvm.internal.Intrinsics;
import app.login.state2.LoginState;
import app.login.state2.MessageState;
import kotlin.text.StringsKt;

/**
 * The view state observer of a {@link LoginFragment}
 *
 * @property fragment  the LoginFragment being observed
 * @property view      the fragment's view to be used for the Snackbar
 */
public final class LoginStateObserver implements Observer<Object> {
    public final LoginFragment fragment;
    public final View view;

    /**
     * Holds the fragment to render into and the view the email-sent Snackbar is anchored to;
     * neither is checked until a state arrives.
     */
    public LoginStateObserver(LoginFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Called with each emitted value; a non-null value that is not a LoginState fails the cast
     * with ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        boolean isVisible;
        LoginState viewState = (LoginState) obj;
        LoginFragment this$0 = this.fragment;
        View view = this.view;

        int i = LoginFragment.NO_REQUEST;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(view, "$view");

        AppLogger appLogger = AppLogger.INSTANCE;
        String logMessage = Intrinsics.stringPlus("LoginFragment viewState: ", viewState);
        appLogger.log(logMessage);
        // The binding is read from the fragment on each call, and checkNotNull throws if it has
        // been cleared, so states must only arrive while the fragment's view exists.
        LoginFormBinding binding = this$0.binding;
        Intrinsics.checkNotNull(binding);
        View authuiLoginReadonlyContainer = binding.authuiLoginReadonlyContainer;
        Intrinsics.checkNotNullExpressionValue(authuiLoginReadonlyContainer, "authuiLoginReadonlyContainer");
        // A MessageState replaces the input form with the read-only message panel; 0 and 8 are
        // View.VISIBLE and View.GONE.
        if (viewState instanceof MessageState) {
            View authuiLoginProgressbar = binding.authuiLoginProgressbar;
            Intrinsics.checkNotNullExpressionValue(authuiLoginProgressbar, "authuiLoginProgressbar");
            // The progress bar shows only for a Loading state that is also a MessageState; other
            // message states hide it.
            authuiLoginProgressbar.setVisibility(viewState instanceof LoginState.Loading ? 0 : 8);
            binding.hintText.setText(((MessageState) viewState).getMessage());
            View authuiLoginInputForm = binding.authuiLoginInputForm;
            Intrinsics.checkNotNullExpressionValue(authuiLoginInputForm, "authuiLoginInputForm");
            authuiLoginInputForm.setVisibility(8);
            isVisible = true;
        } else {
            // Every other state restores the buttons and the input form and hides the read-only
            // panel, before its own branch below adjusts them further.
            this$0.setButtonsVisible(true);
            View authuiLoginInputForm2 = binding.authuiLoginInputForm;
            Intrinsics.checkNotNullExpressionValue(authuiLoginInputForm2, "authuiLoginInputForm");
            authuiLoginInputForm2.setVisibility(0);
            isVisible = false;
        }
        authuiLoginReadonlyContainer.setVisibility(isVisible ? 0 : 8);
        // Non-Idle states dispatch on type below; a type not listed there gets only the shared
        // visibility set above.
        if (!(viewState instanceof LoginState.Idle)) {
            // Stays null unless the hosting activity implements MessageListener, so such an
            // activity gets no title message.
            MessageListener messageListener = null;

            if (viewState instanceof LoginState.ShowLogin) {
                LoginState.ShowLogin showLogin = (LoginState.ShowLogin) viewState;
                // A ShowLogin that is not a new login also runs the fragment's handleState and
                // reports a forgot-password-on-login event with the login action before the form
                // is shown.
                if (!showLogin.getNewLogin()) {
                    this$0.handleState(viewState);
                    AuthUiViewModel authUiViewModel = this$0.authViewModel;
                    if (authUiViewModel != null) {
                        authUiViewModel.setResult(new UIEventForgotPasswordOnLogin(AuthActions.AuthLoginAction.instance));
                    } else {
                        // throwUninitializedPropertyAccessException always throws, so the
                        // following throw null is never reached; the same pattern recurs in each
                        // branch below.
                        Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                        throw null;
                    }
                }
                boolean clearErrors = showLogin.getClearErrors();
                LoginFormBinding loginFormBinding = this$0.binding;
                Intrinsics.checkNotNull(loginFormBinding);
                // Only the password layout's error is cleared here.
                if (clearErrors) {
                    loginFormBinding.authuiLoginLayoutPassword.setError(null);
                }
                FragmentActivity activity = this$0.getActivity();
                if (activity instanceof MessageListener) {
                    messageListener = (MessageListener) activity;
                }
                if (messageListener != null) {
                    String string = this$0.getString(R.string.login_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_title)");
                    messageListener.onMessage(string);
                }
                LoginFormBinding loginFormBinding2 = this$0.binding;
                Intrinsics.checkNotNull(loginFormBinding2);
                TextView textView = loginFormBinding2.authuiLoginEmailInfo;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.authuiLoginEmailInfo");
                // The extra info line is HTML text built from login_additional_info and the
                // fragment's url.
                TextUtils.setHtmlText(textView, R.string.login_additional_info, this$0.url);
                loginFormBinding.messageText.setText(R.string.login_info);
                View authuiLoginLayoutPassword = loginFormBinding.authuiLoginLayoutPassword;
                Intrinsics.checkNotNullExpressionValue(authuiLoginLayoutPassword, "authuiLoginLayoutPassword");
                authuiLoginLayoutPassword.setVisibility(0);
                View authuiLoginForgotPasswordButton = loginFormBinding.authuiLoginForgotPasswordButton;
                Intrinsics.checkNotNullExpressionValue(authuiLoginForgotPasswordButton, "authuiLoginForgotPasswordButton");
                authuiLoginForgotPasswordButton.setVisibility(0);
                Button authuiLoginLoginButton = loginFormBinding.submitButton;
                authuiLoginLoginButton.setText(R.string.login_button_login);
                Editable text = loginFormBinding.usernameInput.getText();
                // Submit starts enabled only when the username is non-blank; null, empty or
                // whitespace-only text disables it.
                authuiLoginLoginButton.setEnabled(!(text == null || StringsKt.isBlank(text)));
                View authuiLoginLayoutPasswordForgotten = loginFormBinding.authuiLoginLayoutPasswordForgotten;
                Intrinsics.checkNotNullExpressionValue(authuiLoginLayoutPasswordForgotten, "authuiLoginLayoutPasswordForgotten");
                authuiLoginLayoutPasswordForgotten.setVisibility(8);
                // AutofillManager exists from API 26; commit ends the current autofill context,
                // and older devices skip this step.
                if (Build.VERSION.SDK_INT >= 26) {
                    AutofillManager autofillManager = this$0.requireContext().getSystemService(AutofillManager.class);
                    if (autofillManager != null) {
                        autofillManager.commit();
                    }
                }
            } else if (viewState instanceof LoginState.ShowForgotPassword) {
                // The back action is processed before handleState runs, and the view model must be
                // set here, unlike in ShowLogin, where it is needed only for a non-new login.
                AuthUiViewModel authUiViewModel2 = this$0.authViewModel;
                if (authUiViewModel2 != null) {
                    authUiViewModel2.processResult(new UIEventForgotPasswordOnLogin(AuthActions.AuthBackAction.instance), null);
                    this$0.handleState(viewState);
                    FragmentActivity activity2 = this$0.getActivity();
                    if (activity2 instanceof MessageListener) {
                        messageListener = (MessageListener) activity2;
                    }
                    if (messageListener != null) {
                        String string2 = this$0.getString(R.string.forgot_password_title);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.forgot_password_title)");
                        messageListener.onMessage(string2);
                    }
                    LoginFormBinding loginFormBinding3 = this$0.binding;
                    Intrinsics.checkNotNull(loginFormBinding3);
                    View authuiLoginLayoutPassword2 = loginFormBinding3.authuiLoginLayoutPassword;
                    Intrinsics.checkNotNullExpressionValue(authuiLoginLayoutPassword2, "authuiLoginLayoutPassword");
                    // The password field and forgot-password button are hidden, and submit becomes
                    // a send button that is enabled regardless of input.
                    authuiLoginLayoutPassword2.setVisibility(8);
                    View authuiLoginForgotPasswordButton2 = loginFormBinding3.authuiLoginForgotPasswordButton;
                    Intrinsics.checkNotNullExpressionValue(authuiLoginForgotPasswordButton2, "authuiLoginForgotPasswordButton");
                    authuiLoginForgotPasswordButton2.setVisibility(8);
                    Button authuiLoginLoginButton2 = loginFormBinding3.submitButton;
                    authuiLoginLoginButton2.setText(R.string.forgot_password_button_send);
                    authuiLoginLoginButton2.setEnabled(true);
                    AuthUiPresenter authUiPresenter = this$0.loginViewModel;
                    if (authUiPresenter != null) {
                        // The check is made with the fragment's url. When true, the form shows the
                        // forgot-password info text and hides the keyboard; otherwise the info
                        // line is emptied and the forgotten-password email input is shown.
                        if (authUiPresenter.isEmailRegistered(this$0.url)) {
                            LoginFormBinding loginFormBinding4 = this$0.binding;
                            Intrinsics.checkNotNull(loginFormBinding4);
                            TextView textView2 = loginFormBinding4.authuiLoginEmailInfo;
                            Intrinsics.checkNotNullExpressionValue(textView2, "binding.authuiLoginEmailInfo");
                            TextUtils.setHtmlText(textView2, R.string.forgot_password_additional_info, this$0.url);
                            loginFormBinding3.messageText.setText(R.string.forgot_password_info);
                            // getView may be null when the fragment has no view, so the keyboard
                            // is hidden only when one exists.
                            View view2 = this$0.getView();
                            if (view2 != null) {
                                KeyboardExtensionsKt.hideKeyboard(view2);
                            }
                        } else {
                            loginFormBinding3.authuiLoginEmailInfo.setText("");
                            loginFormBinding3.messageText.setText(R.string.forgot_password_title_for_email_input);
                            View authuiLoginLayoutPasswordForgotten2 = loginFormBinding3.authuiLoginLayoutPasswordForgotten;
                            Intrinsics.checkNotNullExpressionValue(authuiLoginLayoutPasswordForgotten2, "authuiLoginLayoutPasswordForgotten");
                            authuiLoginLayoutPasswordForgotten2.setVisibility(0);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                    throw null;
                }
            } else if (viewState instanceof LoginState.ForgotLoginEmailSent) {
                // Reports the email action, then shows a Snackbar on the observer's view whose
                // text formats the state's message resource with the recipient and bolds the
                // recipient; duration 0 is Snackbar.LENGTH_LONG.
                AuthUiViewModel authUiViewModel3 = this$0.authViewModel;
                if (authUiViewModel3 != null) {
                    authUiViewModel3.setResult(new UIEventForgotPasswordOnLogin(AuthActions.AuthEmailAction.instance));
                    LoginState.ForgotLoginEmailSent forgotLoginEmailSent = (LoginState.ForgotLoginEmailSent) viewState;
                    String string3 = this$0.getString(forgotLoginEmailSent.getMessage(), forgotLoginEmailSent.getRecipient());
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(vs.message, vs.recipient)");
                    Snackbar make = Snackbar.make(view, TextUtils.boldSpan(string3, forgotLoginEmailSent.getRecipient()), 0);
                    Context requireContext = this$0.requireContext();
                    make.setBackgroundTint(ContextCompat.getColor(requireContext, R.color.branding_notification_success));
                    make.setTextColor(ContextCompat.getColor(this$0.requireContext(), R.color.branding_black));
                    make.show();
                    // setButtonsVisible(false) is called after the Snackbar is shown; the next
                    // non-message state calls it with true again.
                    this$0.setButtonsVisible(false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                    throw null;
                }
            } else if (viewState instanceof LoginState.LoginFinish) {
                AuthUiViewModel authUiViewModel4 = this$0.authViewModel;
                if (authUiViewModel4 != null) {
                    // Reports a login event with the email action, an empty string and false; no
                    // view changes are made for this state beyond the shared visibility.
                    authUiViewModel4.setResult(new UIEventLogin(AuthActions.AuthEmailAction.instance, "", false));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                    throw null;
                }
            } else if (viewState instanceof LoginState.Loading) {
                // Loading ends with setButtonsVisible(false), overriding the true set above when
                // Loading is not a MessageState.
                this$0.setButtonsVisible(false);
            } else if (viewState instanceof LoginState.ShowSmartLock) {
                // Starts the resolution carried by the state's exception on the fragment's
                // activity with request code 40; a SendIntentException is caught and passed on to
                // loginViewModel.smartLockResolved.
                try {
                    ((LoginState.ShowSmartLock) viewState).getException().startResolutionForResult(this$0.requireActivity(), 40);
                } catch (android.content.IntentSender.SendIntentException e) {
                    // The credentials dialog cannot be shown: the login goes on as if it was dismissed.
                    this$0.loginViewModel.smartLockResolved();
                }
            }
        } else {
            // Idle posts a profile-selector event with the back action and true, and skips every
            // form update above except the shared visibility.
            AuthUiViewModel authUiViewModel5 = this$0.authViewModel;
            if (authUiViewModel5 != null) {
                AuthUiViewModel.postEvent(authUiViewModel5, new UiEventProfileSelector(AuthActions.AuthBackAction.instance, true), null, 2, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                throw null;
            }
        }
    }
}
