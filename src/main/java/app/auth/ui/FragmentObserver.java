/*
 * Turns values delivered to an androidx lifecycle Observer into UI work on the fragment passed to
 * the constructor, for several authentication and profile screens. Each instance pairs one
 * fragment with a kind number. onChanged casts both the stored fragment and the emitted value to
 * the types that kind expects, then runs that screen's branch. Most branches either redraw views
 * from a state object or turn a navigation event into results handed to the shared
 * AuthUiViewModel, and some then finish the host activity. The registration branch also reads and
 * writes per-step state on its fragment (pendingIndex and textWatchers), so work tied to a step
 * change runs once per change and not once per emission.
 */
package app.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.p_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import adapters.AvatarsAdapter;
import adapters.ColorsAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics3.AnalyticsEvent;
import app.analytics3.AnalyticsParam;
import app.authui.AuthFlowResultEvent;
import app.authui.AuthUiViewModel;
import app.authui.RegistrationEvent;
import app.authui.UIEventLogin;
import app.authui.UIEventMultistream;
import app.authui.SeldenixEvent;
import app.authui.seldenix.SeldenixFragment;
import app.background.ImageSource;
import app.dispatch.ClickHandler;
import app.login.model.LoginMetadata;
import app.misc.ImageLoader;
import app.parental.ParentalControlViewState;
import app.registration.model.RegistrationViewModel;
import app.registration.ui.FirstNameValidationHandler;
import app.registration.ui.LastNameValidationHandler;
import app.registration.ui.MobileNumberActionHandler;
import app.registration.ui.MobileNumberValidationHandler;
import app.registration.ui.RegistrationFragment;
import app.registration2.RegistrationState;
import app.ui.binding2.LoginFormBinding;
import app.ui.binding2.RegistrationFragmentBinding;
import app.ui.binding2.SeldenixBinding;
import app.ui.kidsprofile.ProfileSelectionFragment;
import app.util.ConsumableEvent;
import app.widgets.ErrorTextWatcher;
import app.widgets.Releasable;
import auth.AuthActions;
import authui.welcome.WelcomeFragment;
import bo.n_2;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import dk.tallazo.android.stormgeo.R;
import app.flow.j1_2;
import app.defaults.k_2;
import app.defaults.q_2;
import imaging.ImageBinder;
import login4.LoginViewState;
import multistream.MultistreamFragment;
import no.tv2.android.lib.authui.WebviewActivity;
import parentalcontrol.ParentalControlFragment;
import passwordedit.PasswordEditState;
import profile.edit.ProfileEditFragment;
import profilestate.ProfileEditState;
import session.entities.ProfileAvatar;
import textfield.TextFieldWatcher;
import tn.j_2;
import welcome.WelcomeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/* One observer class shared by several fragments; kind selects which fragment and state type it handles. */
public final class FragmentObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 login, 1 multistream, 2 parental control, 3 registration,
     * 4 seldenix, 5 welcome, 6 profile edit. Any other value is treated as profile selection.
     */
    public final int kind;
    /**
     * Holds the constructor's fragment as a plain Object. Each branch casts it to the fragment
     * class its kind expects, so a kind paired with the wrong fragment fails with
     * ClassCastException on the first emission, not at construction.
     */
    public final Object target;

    /**
     * Stores both arguments without checking them; nothing here ties the kind number to the
     * fragment's class.
     */
    public FragmentObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    /**
     * The emitted value is cast to the state or event type of the chosen branch, so the source
     * feeding this observer must emit exactly that type. Where a required fragment field such as
     * authViewModel, registrationViewModel, imageLoader or an adapter is null, the branch calls
     * j_2.m and then executes throw null, which raises NullPointerException instead of skipping
     * the update.
     */
    @Override
    public final void onChanged(Object obj) {
        int kindValue = kind;
        // Holds 0, the value of View.VISIBLE, and is read only by the profile edit branch when the
        // subtitle should show.
        int visible = 0;

        // Never assigned after this line; it is the LoginMetadata the registration branch uses
        // when the fragment's bundle g is null.
        LoginMetadata loginMetadata = null;

        switch (kindValue) {
            // Login: every emission swaps the password field's error watcher for a fresh one
            // instead of adding a second.
            case 0: {
                LoginFragment loginFragment = (LoginFragment) target;
                LoginViewState state = (LoginViewState) obj;
                int noRequest = loginFragment.NO_REQUEST;
                j_2.e(loginFragment, "this$0");
                // The watcher stored by the previous emission, if any, is released before the new
                // one is made. Without this step the only reference to it would be lost when the
                // field is overwritten below. On the first emission the field is null and nothing
                // is released.
                Releasable releasable = loginFragment.passwordWatcher;
                if (releasable != null) {
                    releasable.release();
                }
                LoginFormBinding binding2 = loginFragment.binding;
                j_2.c(binding2);
                TextInputLayout textInputLayout = binding2.passwordLayout;
                j_2.d(textInputLayout, "binding.authuiLoginLayoutPassword");
                // The new ErrorTextWatcher is tied to passwordLayout and reports to a
                // PasswordErrorObserver built for this fragment.
                PasswordErrorObserver errorObserver = new PasswordErrorObserver(loginFragment);
                ErrorTextWatcher errorTextWatcher = new ErrorTextWatcher(textInputLayout, errorObserver, null);
                EditText editText = textInputLayout.getEditText();
                // getEditText returns null when the layout holds no EditText; the watcher is then
                // still stored but never added as a text listener.
                if (editText != null) {
                    editText.addTextChangedListener(errorTextWatcher);
                }
                // Kept on the fragment so the next emission can release it first.
                loginFragment.passwordWatcher = errorTextWatcher;
                break;
            }
            // Multistream: handles four PasswordEditEvent subtypes. Only DismissedEvent reaches
            // the break after the if chain; every other subtype either breaks inside its own
            // branch or reaches the return, and since nothing follows the switch, both exits have
            // the same effect.
            case 1: {
                MultistreamFragment multistreamFragment = (MultistreamFragment) target;
                PasswordEditState.PasswordEditEvent passwordEditEvent = (PasswordEditState.PasswordEditEvent) obj;
                int requestCode = multistreamFragment.REQUEST_CODE;
                // Throws NullPointerException before any event is read if no fragment was stored.
                Objects.requireNonNull(multistreamFragment);
                // Dismissed: sets the email action as the multistream UI result and finishes the
                // activity returned by w(), if any. No AuthFlowResultEvent is sent on this path.
                if (passwordEditEvent instanceof PasswordEditState.PasswordEditEvent.DismissedEvent) {
                    AuthUiViewModel authUiViewModel = multistreamFragment.authViewModel;
                    if (authUiViewModel != null) {
                        authUiViewModel.setResult(new UIEventMultistream(AuthActions.AuthEmailAction.INSTANCE));
                        Activity activity = multistreamFragment.w();
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        j_2.m("authViewModel");
                        throw null;
                    }
                } else {
                    // Completed: sends the close action twice, first wrapped as UIEventMultistream
                    // and then as AuthFlowResultEvent, and only then finishes the activity.
                    // authViewModel is read and checked again before the second result, so a null
                    // at either read throws.
                    if (passwordEditEvent instanceof PasswordEditState.PasswordEditEvent.CompletedEvent) {
                        AuthUiViewModel authUiViewModel2 = multistreamFragment.authViewModel;
                        if (authUiViewModel2 != null) {
                            AuthActions.AuthCloseAction authCloseAction = AuthActions.AuthCloseAction.INSTANCE;
                            authUiViewModel2.setResult(new UIEventMultistream(authCloseAction));
                            AuthUiViewModel authUiViewModel3 = multistreamFragment.authViewModel;
                            if (authUiViewModel3 != null) {
                                authUiViewModel3.setResult(new AuthFlowResultEvent(authCloseAction));
                                Activity activity = multistreamFragment.w();
                                if (activity != null) {
                                    activity.finish();
                                    break;
                                }
                            } else {
                                j_2.m("authViewModel");
                                throw null;
                            }
                        } else {
                            j_2.m("authViewModel");
                            throw null;
                        }
                    } else if (passwordEditEvent instanceof PasswordEditState.PasswordEditEvent.SeldenixEvent) {
                        AuthUiViewModel authUiViewModel4 = multistreamFragment.authViewModel;
                        if (authUiViewModel4 != null) {
                            authUiViewModel4.processResult(new SeldenixEvent(AuthActions.AuthAction.INSTANCE), ((PasswordEditState.PasswordEditEvent.SeldenixEvent) passwordEditEvent).seldenixMetadata);
                            AuthUiViewModel authUiViewModel5 = multistreamFragment.authViewModel;
                            if (authUiViewModel5 != null) {
                                authUiViewModel5.setResult(new UIEventMultistream(AuthActions.AuthCloseAction.INSTANCE));
                            } else {
                                j_2.m("authViewModel");
                                throw null;
                            }
                        } else {
                            j_2.m("authViewModel");
                            throw null;
                        }
                    } else if (passwordEditEvent instanceof PasswordEditState.PasswordEditEvent.WebLinkEvent) {
                        Intent intent = new Intent(multistreamFragment.w(), WebviewActivity.class);
                        // Extras are looked up by these key strings, so the three names form the
                        // contract with the receiving activity. The link is passed as given and
                        // both flags are set to true.
                        intent.putExtra("url", ((PasswordEditState.PasswordEditEvent.WebLinkEvent) passwordEditEvent).link);
                        intent.putExtra("include_access_token", true);
                        intent.putExtra("webview_whitelist_enabled", true);
                        multistreamFragment.z0(intent);
                        AuthUiViewModel authUiViewModel6 = multistreamFragment.authViewModel;
                        if (authUiViewModel6 != null) {
                            AuthActions.AuthCloseAction authCloseAction2 = AuthActions.AuthCloseAction.INSTANCE;
                            authUiViewModel6.setResult(new UIEventMultistream(authCloseAction2));
                            AuthUiViewModel authUiViewModel7 = multistreamFragment.authViewModel;
                            if (authUiViewModel7 != null) {
                                authUiViewModel7.setResult(new AuthFlowResultEvent(authCloseAction2));
                                Activity activity = multistreamFragment.w();
                                if (activity != null) {
                                    activity.finish();
                                    break;
                                }
                            } else {
                                j_2.m("authViewModel");
                                throw null;
                            }
                        } else {
                            j_2.m("authViewModel");
                            throw null;
                        }
                    }
                    // Reached by the seldenix path, by the completed and web link paths when no
                    // activity was returned, and by any subtype not matched above; it ends
                    // onChanged just as the break would.
                    return;
                }
                break;
            }
            // Parental control: no logic of its own; the whole state object goes to render on
            // every emission.
            case 2: {
                ParentalControlFragment parentalControlFragment = (ParentalControlFragment) target;
                ParentalControlViewState parentalControlViewState = (ParentalControlViewState) obj;
                int noFlags = parentalControlFragment.NO_FLAGS;
                j_2.e(parentalControlFragment, "this$0");
                j_2.d(parentalControlViewState, "it");
                parentalControlFragment.render(parentalControlViewState);
                break;
            }
            // Registration: step 3 hands off to the auth flow, and any other step redraws the form
            // from RegistrationState.
            case 3: {
                RegistrationFragment registrationFragment = (RegistrationFragment) target;
                RegistrationState registrationState = (RegistrationState) obj;
                int defaultIndex = registrationFragment.DEFAULT_INDEX;
                j_2.e(registrationFragment, "this$0");
                j_2.d(registrationState, "it");
                int step = registrationState.step;
                // Step 3 ends registration on this screen. A RegistrationEvent carrying the email
                // action and the LoginMetadata stored under "parcel" in bundle g (or null when g
                // is null) is set as the result, and none of the form updates below run.
                if (step == 3) {
                    AuthUiViewModel authUiViewModel8 = registrationFragment.authViewModel;
                    if (authUiViewModel8 != null) {
                        Bundle bundle = registrationFragment.g;
                        RegistrationEvent registrationEvent = new RegistrationEvent(AuthActions.AuthEmailAction.INSTANCE, null, false, bundle != null ? (LoginMetadata) bundle.getParcelable("parcel") : loginMetadata, 6);
                        authUiViewModel8.setResult(registrationEvent);
                    } else {
                        j_2.m("authViewModel");
                        throw null;
                    }
                } else {
                    // The input watchers are (re)built when none exist yet or the step changed
                    boolean isEmpty = registrationFragment.textWatchers.isEmpty();
                    // pendingIndex holds the step the previous emission drew. A different step
                    // drops the old watchers, sends a REGISTRATION_FORM analytics event with a
                    // REGISTRATION_STEP label built from "step " and the step number, and scrolls
                    // the form back to the top.
                    if (registrationFragment.pendingIndex != step) {
                        registrationFragment.removeTextWatchers();
                        String stepLabel = j_2.k("step ", step);
                        AnalyticsTracker analyticsTracker = registrationFragment.navigator;
                        // Tracking is silently skipped when navigator is null, unlike the view
                        // model fields, which throw when missing.
                        if (analyticsTracker != null) {
                            AnalyticsEvent analyticsEvent = AnalyticsEvent.REGISTRATION_FORM;
                            k_2[] params = new k_2[1];
                            AnalyticsParam analyticsParam = AnalyticsParam.REGISTRATION_STEP;
                            params[0] = new k_2<>(analyticsParam, stepLabel);
                            analyticsTracker.trackEvent(analyticsEvent, params);
                        }
                        RegistrationFragmentBinding binding = registrationFragment.binding;
                        j_2.c(binding);
                        // The scroll is animated only when the view is not already at the top.
                        if (binding.scrollView.getScrollY() != 0) {
                            RegistrationFragmentBinding binding2 = registrationFragment.binding;
                            j_2.c(binding2);
                            binding2.scrollView.smoothScrollTo(0, 0);
                        }
                        // Forcing this to true makes the watcher block below attach listeners for
                        // the new step even when the old list was not empty.
                        isEmpty = true;
                    }
                    // Step 0 shows the password section and step 1 the personal info section. Any
                    // other step leaves both sections and both titles as an earlier emission set
                    // them.
                    if (step != 0) {
                        if (step == 1) {
                            RegistrationFragmentBinding registrationFragmentBinding = registrationFragment.binding;
                            j_2.c(registrationFragmentBinding);
                            // 8 is View.GONE and 0 is View.VISIBLE, so only one of the two
                            // sections shows at a time.
                            registrationFragmentBinding.passwordSection.setVisibility(8);
                            RegistrationFragmentBinding registrationFragmentBinding2 = registrationFragment.binding;
                            j_2.c(registrationFragmentBinding2);
                            registrationFragmentBinding2.personalInfoSection.setVisibility(0);
                            RegistrationFragmentBinding registrationFragmentBinding3 = registrationFragment.binding;
                            j_2.c(registrationFragmentBinding3);
                            registrationFragmentBinding3.titleText.setText(R.string.registration_personal_info_title);
                            RegistrationFragmentBinding registrationFragmentBinding4 = registrationFragment.binding;
                            j_2.c(registrationFragmentBinding4);
                            registrationFragmentBinding4.subtitleText.setText(R.string.registration_personal_info_subtitle);
                        }
                    } else {
                        RegistrationViewModel registrationViewModel = registrationFragment.registrationViewModel;
                        if (registrationViewModel != null) {
                            String email = registrationViewModel.getEmail();
                            // The subtitle is the formatted string with the email inserted.
                            // emailStart is where n_2.P finds the email in that text, and the span
                            // ends emailStart plus the email's length later. For example, a
                            // 12-character email found at index 30 gives a span from 30 to 42,
                            // covering characters 30 through 41.
                            String subtitle = registrationFragment.J(R.string.registration_create_password_additional_info, email);
                            j_2.d(subtitle, "getString(R.string.regis…ional_info, emailAddress)");
                            int emailStart = n_2.P(subtitle, email, 0, false, 6);
                            RegistrationFragmentBinding registrationFragmentBinding5 = registrationFragment.binding;
                            j_2.c(registrationFragmentBinding5);
                            TextView subtitleText = registrationFragmentBinding5.subtitleText;
                            int length = email.length() + emailStart;
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(subtitle);
                            // StyleSpan(1) is Typeface.BOLD, and flag 17 is
                            // Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so only the email part of the
                            // subtitle is bold.
                            spannableStringBuilder.setSpan(new StyleSpan(1), emailStart, length, 17);
                            subtitleText.setText(spannableStringBuilder);

                            RegistrationFragmentBinding binding3 = registrationFragment.binding;
                            j_2.c(binding3);
                            binding3.passwordSection.setVisibility(0);
                            RegistrationFragmentBinding binding4 = registrationFragment.binding;
                            j_2.c(binding4);
                            binding4.personalInfoSection.setVisibility(8);
                            RegistrationFragmentBinding binding5 = registrationFragment.binding;
                            j_2.c(binding5);
                            binding5.titleText.setText(R.string.registration_create_password_info);
                        } else {
                            j_2.m("registrationViewModel");
                            throw null;
                        }
                    }
                    // Watchers are attached only when the list was empty or the step just changed.
                    // This keeps one set of listeners per step instead of adding a set on every
                    // emission.
                    if (isEmpty) {
                        if (step != 0) {
                            // Step 1 builds one TextFieldWatcher each for first name, last name
                            // and mobile number. Each watcher is registered on its EditText as
                            // text, editor-action and focus listener, each with its own validation
                            // handler bound to this fragment.
                            if (step == 1) {
                                ArrayList textWatchers = registrationFragment.textWatchers;
                                TextFieldWatcher[] watchers = new TextFieldWatcher[3];
                                RegistrationFragmentBinding firstNameBinding = registrationFragment.binding;
                                j_2.c(firstNameBinding);
                                TextInputLayout firstNameLayout = firstNameBinding.firstName;
                                j_2.d(firstNameLayout, "binding.authuiRegistrationEditFirstName");
                                FirstNameValidationHandler firstNameHandler = new FirstNameValidationHandler(registrationFragment);
                                EditText firstNameEdit = firstNameLayout.getEditText();
                                j_2.c(firstNameEdit);
                                TextFieldWatcher firstNameWatcher = new TextFieldWatcher(firstNameEdit, firstNameHandler, null, null, null);
                                firstNameEdit.addTextChangedListener(firstNameWatcher);
                                firstNameEdit.setOnEditorActionListener(firstNameWatcher);
                                firstNameEdit.setOnFocusChangeListener(firstNameWatcher);
                                watchers[0] = firstNameWatcher;
                                RegistrationFragmentBinding lastNameBinding = registrationFragment.binding;
                                j_2.c(lastNameBinding);
                                TextInputLayout lastNameLayout = lastNameBinding.lastName;
                                j_2.d(lastNameLayout, "binding.authuiRegistrationEditLastName");
                                LastNameValidationHandler lastNameHandler = new LastNameValidationHandler(registrationFragment);
                                EditText lastNameEdit = lastNameLayout.getEditText();
                                j_2.c(lastNameEdit);
                                TextFieldWatcher lastNameWatcher = new TextFieldWatcher(lastNameEdit, lastNameHandler, null, null, null);
                                lastNameEdit.addTextChangedListener(lastNameWatcher);
                                lastNameEdit.setOnEditorActionListener(lastNameWatcher);
                                lastNameEdit.setOnFocusChangeListener(lastNameWatcher);
                                watchers[1] = lastNameWatcher;
                                RegistrationFragmentBinding mobileNumberBinding = registrationFragment.binding;
                                j_2.c(mobileNumberBinding);
                                TextInputLayout mobileNumberLayout = mobileNumberBinding.mobileNumber;
                                j_2.d(mobileNumberLayout, "binding.authuiRegistrationEditMobileNumber");
                                MobileNumberValidationHandler mobileNumberHandler = new MobileNumberValidationHandler(registrationFragment);
                                // Only the mobile number watcher gets an action handler, in the
                                // fourth constructor slot; the two name watchers pass null there.
                                MobileNumberActionHandler mobileNumberActionHandler = new MobileNumberActionHandler(registrationFragment);
                                EditText mobileNumberEdit = mobileNumberLayout.getEditText();
                                j_2.c(mobileNumberEdit);
                                TextFieldWatcher mobileNumberWatcher = new TextFieldWatcher(mobileNumberEdit, mobileNumberHandler, null, mobileNumberActionHandler, null);
                                mobileNumberEdit.addTextChangedListener(mobileNumberWatcher);
                                mobileNumberEdit.setOnEditorActionListener(mobileNumberWatcher);
                                mobileNumberEdit.setOnFocusChangeListener(mobileNumberWatcher);
                                watchers[2] = mobileNumberWatcher;
                                // The three watchers are added to textWatchers through j1_2.l.
                                // Once that list is non-empty, later emissions at the same step
                                // skip this block unless the step changes.
                                textWatchers.addAll(j1_2.l(watchers));
                                RegistrationFragmentBinding focusBinding = registrationFragment.binding;
                                j_2.c(focusBinding);
                                // Focus moves to the personal info focus view only after all three
                                // watchers are in place.
                                focusBinding.personalInfoFocusView.requestFocus();
                            }
                        } else {
                            // Step 0 attaches no field watchers here. It requests focus on the
                            // password focus view and posts a p_2 task built with this fragment to
                            // that view's message queue, so the task runs after the current UI
                            // work.
                            RegistrationFragmentBinding focusBinding = registrationFragment.binding;
                            j_2.c(focusBinding);
                            focusBinding.passwordFocusView.requestFocus();
                            RegistrationFragmentBinding postBinding = registrationFragment.binding;
                            j_2.c(postBinding);
                            postBinding.passwordFocusView.post(new p_2(registrationFragment, 10));
                        }
                    }
                    // Written only after the layout and watcher work, so the next emission
                    // compares against the step that was actually drawn.
                    registrationFragment.pendingIndex = step;
                    int currentStep = registrationState.step;
                    boolean continueEnabled = registrationState.buttonContinueEnabled;
                    // Step 1 gets the register label; every other step that reaches here gets the
                    // create-password next label. The enabled flag comes from the state unchanged.
                    String buttonText = registrationFragment.I(currentStep == 1 ? R.string.registration_button_register
                            : R.string.registration_create_password_button_next);
                    j_2.d(buttonText, "getString(\n            i…t\n            }\n        )");
                    RegistrationFragmentBinding registrationFragmentBinding6 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding6);
                    registrationFragmentBinding6.continueButton.setText(buttonText);
                    RegistrationFragmentBinding registrationFragmentBinding7 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding7);
                    registrationFragmentBinding7.continueButton.setEnabled(continueEnabled);
                    String errorGeneral = registrationState.errorGeneral;
                    // A non-empty errorGeneral shows a fixed registration-failed message, not the
                    // error text itself. Nothing shows when view H is null, and errorGeneral must
                    // not be null because its length is read directly.
                    if (errorGeneral.length() > 0) {
                        View view = registrationFragment.H;
                        if (view != null) {
                            int[] snackbarAttrs = Snackbar.s;
                            // Duration 0 is Snackbar.LENGTH_LONG.
                            Snackbar snackbar = Snackbar.j(view, view.getResources().getText(R.string.auth_error_registration_failed), 0);
                            // The action label is one space that an ImageSpan replaces with the
                            // close-warning icon; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Clicks go
                            // to a ClickHandler built with this snackbar and the code 7.
                            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(" ");
                            spannableStringBuilder2.setSpan(new ImageSpan(snackbar.b, R.drawable.ic_close_warning), 0, 1, 33);
                            snackbar.k(spannableStringBuilder2, new ClickHandler(snackbar, 7));
                            ViewGroup.LayoutParams layoutParams = snackbar.c.getLayoutParams();

                            // Gravity 48 is Gravity.TOP. It is applied only when the snackbar's
                            // layout params are FrameLayout params; any other parent keeps the
                            // default position.
                            FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
                            if (layoutParams2 != null) {
                                layoutParams2.gravity = 48;
                            }
                            snackbar.c.setAnimationMode(1);
                            Context snackbarContext = snackbar.b;
                            Object compatLock = c3.a_2.a;
                            // The warning and black branding colours are resolved against the
                            // snackbar's own context and applied through l and m; n is called
                            // last, after all styling.
                            snackbar.l(c3.a_2.c_2.a(snackbarContext, R.color.branding_notification_warning));
                            snackbar.m(c3.a_2.c_2.a(snackbar.b, R.color.branding_black));
                            snackbar.n();
                        }
                    }
                    RegistrationFragmentBinding registrationFragmentBinding8 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding8);
                    TextInputLayout textInputLayout2 = registrationFragmentBinding8.password;
                    j_2.d(textInputLayout2, "binding.authuiRegistrationEditPassword");
                    // Each field error is copied from the state on every emission. Passing null to
                    // TextInputLayout.setError clears the error, so a cleared state value removes
                    // the shown message.
                    textInputLayout2.setError(registrationState.errorPassword);
                    RegistrationFragmentBinding registrationFragmentBinding9 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding9);
                    TextInputLayout textInputLayout3 = registrationFragmentBinding9.mobileNumber;
                    j_2.d(textInputLayout3, "binding.authuiRegistrationEditMobileNumber");
                    textInputLayout3.setError(registrationState.errorMobileNumber);
                    RegistrationFragmentBinding registrationFragmentBinding10 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding10);
                    TextInputLayout textInputLayout4 = registrationFragmentBinding10.firstName;
                    j_2.d(textInputLayout4, "binding.authuiRegistrationEditFirstName");
                    textInputLayout4.setError(registrationState.errorFirstName);
                    RegistrationFragmentBinding registrationFragmentBinding11 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding11);
                    TextInputLayout textInputLayout5 = registrationFragmentBinding11.lastName;
                    j_2.d(textInputLayout5, "binding.authuiRegistrationEditLastName");
                    textInputLayout5.setError(registrationState.errorLastName);
                    RegistrationFragmentBinding registrationFragmentBinding12 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding12);
                    TextView textView = registrationFragmentBinding12.genderError;
                    j_2.d(textView, "binding.authuiRegistrationTextErrorGender");
                    String genderError = registrationState.errorGender;
                    // Gender and agreement errors live in plain TextViews rather than input
                    // layouts. They are hidden when TextUtils.isEmpty reports null or "" and shown
                    // with their text otherwise.
                    if (TextUtils.isEmpty(genderError)) {
                        textView.setVisibility(8);
                    } else {
                        textView.setText(genderError);
                        textView.setVisibility(0);
                    }
                    RegistrationFragmentBinding registrationFragmentBinding13 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding13);
                    TextView textView2 = registrationFragmentBinding13.agreementError;
                    j_2.d(textView2, "binding.authuiRegistrationTextErrorAgreement");
                    String agreementError = registrationState.errorAgreement;
                    if (TextUtils.isEmpty(agreementError)) {
                        textView2.setVisibility(8);
                    } else {
                        textView2.setText(agreementError);
                        textView2.setVisibility(0);
                    }
                    RegistrationFragmentBinding registrationFragmentBinding14 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding14);
                    TextInputLayout textInputLayout6 = registrationFragmentBinding14.birthday;
                    j_2.d(textInputLayout6, "binding.authuiRegistrationEditBirthday");
                    textInputLayout6.setError(registrationState.errorDateOfBirth);
                    RegistrationFragmentBinding registrationFragmentBinding15 = registrationFragment.binding;
                    j_2.c(registrationFragmentBinding15);
                    CheckBox checkBox = registrationFragmentBinding15.consentCheckBox;
                    RegistrationViewModel registrationViewModel2 = registrationFragment.registrationViewModel;
                    if (registrationViewModel2 != null) {
                        // The consent box is set to registrationViewModel.isValid() on every
                        // emission, which overrides whatever the user last toggled.
                        checkBox.setChecked(registrationViewModel2.isValid());
                    } else {
                        j_2.m("registrationViewModel");
                        throw null;
                    }
                }
                break;
            }
            case 4: {
                SeldenixFragment seldenixFragment = (SeldenixFragment) target;
                // The seldenix asset image is reloaded on each emitted source. If imageLoader is
                // unset, this branch throws.
                ImageSource imageSource = (ImageSource) obj;
                ImageBinder imageBinder = ImageBinder.ALTERNATE;
                SeldenixBinding binding6 = seldenixFragment.binding;
                j_2.c(binding6);
                AppCompatImageView assetImage = binding6.assetImage;
                j_2.d(assetImage, "binding.authuiSeldenixAssetImage");
                ImageLoader imageLoader2 = seldenixFragment.imageLoader;
                if (imageLoader2 != null) {
                    ImageBinder.loadImage(imageBinder, assetImage, imageSource, imageLoader2, null, 8);
                    break;
                } else {
                    j_2.m("imageLoader");
                    throw null;
                }
            }
            // Welcome: maps each navigation subtype to a processResult call carrying
            // getWelcomeParcel(). A subtype not listed here reaches the final break and does
            // nothing.
            case 5: {
                WelcomeFragment welcomeFragment = (WelcomeFragment) target;
                WelcomeViewModel.WelcomeNavigation welcomeNavigation = (WelcomeViewModel.WelcomeNavigation) obj;
                int defaultInt = welcomeFragment.DEFAULT_INT;
                j_2.e(welcomeFragment, "this$0");
                // OpenLogin puts the event's email into UIEventLogin with false. OpenWebsite below
                // puts the URL in the same position with true, so the two differ only in the
                // string carried and that flag.
                if (welcomeNavigation instanceof WelcomeViewModel.WelcomeNavigation.OpenLogin) {
                    AuthUiViewModel authUiViewModel9 = welcomeFragment.authViewModel;
                    if (authUiViewModel9 != null) {
                        authUiViewModel9.processResult(new UIEventLogin(AuthActions.AuthAction.INSTANCE, ((WelcomeViewModel.WelcomeNavigation.OpenLogin) welcomeNavigation).email, false, 4), welcomeFragment.getWelcomeParcel());
                    } else {
                        j_2.m("authViewModel");
                        throw null;
                    }
                } else if (welcomeNavigation instanceof WelcomeViewModel.WelcomeNavigation.OpenRegister) {
                    AuthUiViewModel authUiViewModel10 = welcomeFragment.authViewModel;
                    if (authUiViewModel10 != null) {
                        authUiViewModel10.processResult(new RegistrationEvent(AuthActions.AuthAction.INSTANCE, ((WelcomeViewModel.WelcomeNavigation.OpenRegister) welcomeNavigation).source, false, null, 12), welcomeFragment.getWelcomeParcel());
                    } else {
                        j_2.m("authViewModel");
                        throw null;
                    }
                } else if (welcomeNavigation instanceof WelcomeViewModel.WelcomeNavigation.OpenWebsite) {
                    AuthUiViewModel authUiViewModel11 = welcomeFragment.authViewModel;
                    if (authUiViewModel11 != null) {
                        authUiViewModel11.processResult(new UIEventLogin(AuthActions.AuthAction.INSTANCE, ((WelcomeViewModel.WelcomeNavigation.OpenWebsite) welcomeNavigation).url, true), welcomeFragment.getWelcomeParcel());
                    } else {
                        j_2.m("authViewModel");
                        throw null;
                    }
                } else if (welcomeNavigation instanceof WelcomeViewModel.WelcomeNavigation.Dismiss) {
                    Activity activity = welcomeFragment.w();
                    if (activity != null) {
                        activity.finish();
                    }
                    welcomeFragment.p();
                    break;
                }
                break;
            }
            // Profile edit: redraws the text and both lists from ProfileEditState on every
            // emission.
            case 6: {
                ProfileEditFragment profileEditFragment = (ProfileEditFragment) target;
                ProfileEditState profileEditState = (ProfileEditState) obj;
                ProfileEditFragment.Companion companion = ProfileEditFragment.companion;
                profileEditFragment.getBinding2().title.setText(profileEditState.title);
                profileEditFragment.getBinding2().subtitle.setText(profileEditState.subtitle);
                // subtitleContainer is GONE when subtitleVisible is false and VISIBLE, through the
                // local value 0, otherwise.
                profileEditFragment.getBinding2().subtitleContainer.setVisibility(!profileEditState.subtitleVisible ? 8 : visible);
                ColorsAdapter colorsAdapter = profileEditFragment.colorsAdapter;
                if (colorsAdapter != null) {
                    List<Integer> list = profileEditState.colors;
                    j_2.e(list, "colors");
                    // The adapter keeps its own items list, which is cleared and refilled from the
                    // state rather than replaced. This happens, followed by a.b(), only when the
                    // j_2.a check on the current and new lists returns false, so an emission whose
                    // list passes that check leaves the adapter untouched.
                    if (!j_2.a(colorsAdapter.items, list)) {
                        colorsAdapter.items.clear();
                        colorsAdapter.items.addAll(list);
                        colorsAdapter.a.b();
                    }
                } else {
                    j_2.m("colorsAdapter");
                    throw null;
                }
                // An empty avatars list hides the avatars title and list. A non-empty list only
                // updates the adapter and does not set their visibility, so they stay as an
                // earlier emission left them.
                if (profileEditState.avatars.isEmpty()) {
                    profileEditFragment.getBinding2().avatarsTitle.setVisibility(8);
                    profileEditFragment.getBinding2().avatarsList.setVisibility(8);
                } else {
                    AvatarsAdapter avatarsAdapter = profileEditFragment.avatarsAdapter;
                    if (avatarsAdapter != null) {
                        List<ProfileAvatar> list3 = profileEditState.avatars;
                        j_2.e(list3, "avatars");
                        // Same rule as the colors adapter: the items are refilled and a.b() is
                        // called only when the j_2.a check returns false.
                        if (!j_2.a(avatarsAdapter.items, list3)) {
                            avatarsAdapter.items.clear();
                            avatarsAdapter.items.addAll(list3);
                            avatarsAdapter.a.b();
                        }
                    } else {
                        j_2.m("avatarsAdapter");
                        throw null;
                    }
                }
                break;
            }
            // Profile selection, reached by any kind outside 0 to 6: shows an error snackbar at
            // most once per ConsumableEvent.
            default: {
                ProfileSelectionFragment profileSelectionFragment = (ProfileSelectionFragment) target;
                ConsumableEvent consumableEvent = (ConsumableEvent) obj;
                ProfileSelectionFragment.Companion companion2 = ProfileSelectionFragment.Companion;
                // Throws NullPointerException before the event is touched if no fragment was
                // stored.
                Objects.requireNonNull(profileSelectionFragment);
                // The event's content is handed out only once
                Object content;
                // handled is set before content is read. An event delivered again, for example to
                // a newly attached observer, therefore yields null and shows nothing.
                if (consumableEvent.handled) {
                    content = null;
                } else {
                    consumableEvent.handled = true;
                    content = consumableEvent.content;
                }
                q_2 unit = (q_2) content;
                // Content that is null, whether already consumed or emitted as null, skips the
                // snackbar.
                if (unit != null) {
                    String message = profileSelectionFragment.I(R.string.profile_snackbar_error_message);
                    j_2.d(message, "getString(R.string.profile_snackbar_error_message)");
                    // Duration 0 is LENGTH_LONG. The message is a fixed string, and the snackbar
                    // uses the same warning and black branding colours as the registration error
                    // bar.
                    Snackbar errorSnackbar = Snackbar.j(profileSelectionFragment.t0(), message, 0);
                    Context context = profileSelectionFragment.s0();
                    Object compatLock = c3.a_2.a;
                    errorSnackbar.l(c3.a_2.c_2.a(context, R.color.branding_notification_warning));
                    errorSnackbar.m(c3.a_2.c_2.a(profileSelectionFragment.s0(), R.color.branding_black));
                    errorSnackbar.n();
                    break;
                }
                break;
            }
        }
    }
}
