/*
 * Routes callbacks from reactive streams to several login, registration, profile and session view
 * models through one consumer class. An integer fixed at construction picks the branch. Each
 * branch casts the stored target and the incoming value to the types it expects, then updates that
 * target's observable state, analytics or navigation. The error branches share one rule: an
 * IOException yields the network error string, and any other Throwable yields a message specific
 * to that branch. The final branch handles profile UI events by showing the edit screen, emitting
 * a follow-up event or closing the activity.
 */
package app.user;

import androidx.lifecycle.g0_2;

import com.google.android.gms.auth.api.credentials.Credential;

import dk.tallazo.android.stormgeo.R;

import session.entities.UserInfo;
import app.analytics.AnalyticsTracker;
import authui.AuthActions;
import authui.AuthUiEvent;
import authui.AuthUiEventsApi;
import registration.EditFormMessage;
import app.auth3.ForgotPasswordViewModel;
import app.util.SingleLiveEvent;
import login2.LoginCompleteListener;
import login.LoginViewModel;
import loginscreen.LoginScreenState;
import loginstate.LoginState;
import no.tv2.android.lib.commontoolkit.extensions.KeyboardExtensionsKt;
import no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity;
import parentalcontrol.ParentalControlViewModel;
import app.parental.ParentalControlViewState;
import app.parental.ParentalPinResult;
import login4.LoginValidationState;
import passwordlogin.PasswordLoginViewModel;
import app.auth3.ForgotPasswordAction;
import app.auth3.ForgotPasswordViewState;
import phoneauth.PhoneVerificationResult;
import phoneauth.PhoneVerificationViewState;
import app.verification.PhoneVerificationViewModel;
import profile.edit2.ProfileEditPresenter;
import app.player.profile.UiEventProfileEditor;
import app.player.profile.UiEventProfileSelector;
import app.player.profile.UiEventProfileStartEdit;
import profilesui.ProfilesUiApi;
import app.registration.RegistrationViewModel;
import app.session2.UserRefreshInterval;
import app.analytics3.AnalyticsEvent;
import app.analytics3.AnalyticsParam;
import app.fenlaro.SeldenixStateUseCase;
import app.fenlaro.SeldenixViewModel;

import java.io.IOException;
import java.util.Objects;

/**
 * Pairs a selector with a target; the target's class must be the one the chosen branch casts to,
 * otherwise accept fails with ClassCastException on its first call.
 */
public final class CallbackConsumer implements om.e_2 {

    /**
     * Values 0 to 8 pick an explicit branch; any other value falls to the default branch, which
     * expects a ProfilesActivity target and AuthUiEvent values.
     */
    public final int type;
    public final Object target;

    public CallbackConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // om.e_2
    public final void accept(Object obj) {
        int selector = this.type;
        // Stays null unless branch 5 finds an existing state, so that branch passes null on when
        // stateData holds no value.
        Object nextState = null;
        // Default message for branch 8; it is swapped for the general error string when the
        // Throwable is not an IOException.
        int networkErrorRes = R.string.auth_error_network;
        String value;
        switch (selector) {
            case 0:
                UserController userController = (UserController) this.target;
                UserRefreshInterval userRefreshInterval = (UserRefreshInterval) obj;
                tn.j_2.e(userController, "this$0");
                // The incoming interval value is not read; a refresh is rescheduled from the
                // stored last-refresh time only while the session is logged in and
                // refreshDisposable is not yet disposed.
                if ((userController.sessionManager.getLoginState() instanceof LoginState.LoggedIn) && !userController.refreshDisposable.isDisposed()) {
                    userController.scheduleRefresh(userController.userStore.getLastRefresh());
                }
                return;
            case 1:
                RegistrationViewModel registrationViewModel = (RegistrationViewModel) this.target;
                EditFormMessage editFormMessage = (EditFormMessage) obj;
                Objects.requireNonNull(registrationViewModel);
                // Edit messages replace the form state; the Cancel singleton is tracked and then
                // forwarded to uiState; any other message type is ignored.
                if (editFormMessage instanceof EditFormMessage.Edit) {
                    registrationViewModel.updateState(((EditFormMessage.Edit) editFormMessage).editFormState);
                } else {
                    EditFormMessage.Cancel cancel = EditFormMessage.Cancel.instance;
                    if (tn.j_2.a(editFormMessage, cancel)) {
                        AnalyticsTracker analyticsTracker = registrationViewModel.navigator;
                        // A null tracker only skips tracking; the Cancel message is still
                        // forwarded.
                        if (analyticsTracker != null) {
                            analyticsTracker.trackWithBundle(AnalyticsEvent.USER_EDIT_SUCCESS, null);
                        }
                        registrationViewModel.uiState.l(cancel);
                    }
                }
                return;
            case 2:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                UserInfo userInfo = (UserInfo) obj;
                tn.j_2.e(loginViewModel, "this$0");
                fc.b_2 credentialsClient = loginViewModel.listener;
                tn.j_2.c(credentialsClient);
                String email = userInfo.email;
                String password = loginViewModel.password;
                // Builds a Credential from the returned user's email and the password kept in the
                // view model, leaving the other fields null; a LoginCompleteListener holding the
                // view model is handed to the c method of what b returns.
                credentialsClient.b(new Credential(email, null, null, null, password, null, null, null)).c(new LoginCompleteListener(loginViewModel));
                return;
            case 3:
                ForgotPasswordViewModel forgotPasswordViewModel = (ForgotPasswordViewModel) this.target;
                UserInfo userInfo2 = (UserInfo) obj;
                tn.j_2.e(forgotPasswordViewModel, "this$0");
                g0_2<ForgotPasswordViewState> uiState = forgotPasswordViewModel.uiState;
                ForgotPasswordViewState currentState = uiState.d();
                // With a current state, a copy carrying the user's email and the Cancel action is
                // set; with no current state, null is set rather than a new state being built.
                uiState.l(currentState != null ? ForgotPasswordViewState.copy$default(currentState, userInfo2.email, null, ForgotPasswordAction.Cancel.instance, 2) : null);
                return;
            case 4:
                PasswordLoginViewModel passwordLoginViewModel = (PasswordLoginViewModel) this.target;
                Throwable error = (Throwable) obj;
                Objects.requireNonNull(passwordLoginViewModel);
                timber.log.Timber.e(error);
                // Example: an UnknownHostException, being an IOException, gives the network
                // message; an IllegalStateException gives the login-failed message.
                if (error instanceof IOException) {
                    value = passwordLoginViewModel.stringProvider.getString(R.string.auth_error_network);
                } else {
                    value = passwordLoginViewModel.stringProvider.getString(R.string.auth_error_login_failed);
                }
                // The same text fills both fields of LoginValidationState.
                passwordLoginViewModel.validationErrors.l(new LoginValidationState(value, value));
                AnalyticsTracker analyticsTracker2 = passwordLoginViewModel.analytics;
                if (analyticsTracker2 != null) {
                    // The error message is sent as the ERROR parameter and can be null for
                    // exceptions created without one.
                    analyticsTracker2.trackEvent(AnalyticsEvent.LOGIN_ERROR, new hn.k_2[]{new hn.k_2<>(AnalyticsParam.ERROR, error.getMessage())});
                }
                // loginState gets a new ShowLogin value last, after the validation errors and
                // analytics.
                passwordLoginViewModel.loginState.l(new LoginScreenState.ShowLogin(false, false, 3));
                return;
            case 5:
                ParentalControlViewModel parentalControlViewModel = (ParentalControlViewModel) this.target;
                Throwable error2 = (Throwable) obj;
                tn.j_2.e(parentalControlViewModel, "this$0");
                // Loading is turned off before the message is chosen, so it is cleared for every
                // error, whatever its type.
                parentalControlViewModel.loadingData.l(Boolean.FALSE);
                jz.a_2.a.f(error2, "Failed to get user email");
                String errorMessage = error2 instanceof IOException ? parentalControlViewModel.stringProvider.getString(R.string.auth_error_network)
                        : parentalControlViewModel.stringProvider.getString(R.string.parental_control_forgot_pin_error);
                SingleLiveEvent stateData = parentalControlViewModel.stateData;
                // An error state is built only when stateData already holds a value; otherwise
                // nextState stays null and null is set.
                if (stateData.d() != null) {
                    nextState = new ParentalControlViewState(new ParentalPinResult.ErrorResult(errorMessage));
                }
                stateData.l(nextState);
                return;
            case 6:
                PhoneVerificationViewModel phoneVerificationViewModel = (PhoneVerificationViewModel) this.target;
                UserInfo userInfo3 = (UserInfo) obj;
                tn.j_2.e(phoneVerificationViewModel, "this$0");
                SingleLiveEvent<PhoneVerificationViewState> phoneState = phoneVerificationViewModel.state;
                PhoneVerificationViewState currentPhoneState = phoneState.d();
                // As in branch 3, an existing state is replaced by a copy whose result is
                // InputPhone with the user's mobile number; null is set when there is no current
                // state.
                phoneState.l(currentPhoneState != null ? PhoneVerificationViewState.copy$default(currentPhoneState, new PhoneVerificationResult.InputPhone(userInfo3.mobileNumber), null, 2) : null);
                return;
            case 7:
                // All handling for this target is done by the static
                // SeldenixViewModel.handleState.
                SeldenixViewModel.handleState((SeldenixViewModel) this.target, (SeldenixStateUseCase.SeldenixState) obj);
                return;
            case 8:
                ProfileEditPresenter profileEditPresenter = (ProfileEditPresenter) this.target;
                Throwable error3 = (Throwable) obj;
                tn.j_2.e(profileEditPresenter, "this$0");
                timber.log.Timber.e(error3);
                // Loading is cleared first; an IOException keeps networkErrorRes, and anything
                // else switches to the general message before the string lookup.
                profileEditPresenter.setLoading(false);
                if (!(error3 instanceof IOException)) {
                    networkErrorRes = R.string.error_general_message;
                }
                profileEditPresenter.nameErrors.accept(profileEditPresenter.stringProvider.getString(networkErrorRes));
                return;
            default:
                ProfilesActivity profilesActivity = (ProfilesActivity) this.target;
                AuthUiEvent authUiEvent = (AuthUiEvent) obj;
                ProfilesActivity.Launcher launcher = ProfilesActivity.Companion;
                tn.j_2.e(profilesActivity, "this$0");
                // Only a StartEdit with the email action acts: the edit fragment for its profileId
                // is shown under the tag profile-edit, then an editor event with the success
                // action and the same profileId is emitted.
                if (authUiEvent instanceof UiEventProfileStartEdit) {
                    if (tn.j_2.a(authUiEvent.getAction(), AuthActions.AuthEmailAction.instance)) {
                        ProfilesUiApi profilesUiApi = profilesActivity.getProfilesUiApi();
                        String profileId = ((UiEventProfileStartEdit) authUiEvent).profileId;

                        profilesActivity.showFragment(profilesUiApi.profileEditFragment(profileId), "profile-edit");
                        AuthUiEventsApi authUiEventsApi = profilesActivity.eventApi;
                        if (authUiEventsApi != null) {
                            authUiEventsApi.uiEvents().emit(new UiEventProfileEditor(AuthActions.AuthSuccessAction.instance, profileId));
                            return;
                        } else {
                            // A null eventApi ends in throw null, which raises a
                            // NullPointerException after this call, so the editor event is emitted
                            // only once eventApi is set.
                            tn.j_2.m("eventApi");
                            throw null;
                        }
                    }
                    return;
                } else if (authUiEvent instanceof UiEventProfileSelector) {
                    // A selector event finishes the activity only for the email action with
                    // navActionType 1; anything else is ignored.
                    if (tn.j_2.a(authUiEvent.getAction(), AuthActions.AuthEmailAction.instance) && profilesActivity.navActionType == 1) {
                        profilesActivity.finish();
                        return;
                    }
                    return;
                } else if (authUiEvent instanceof UiEventProfileEditor) {
                    AuthActions action = authUiEvent.getAction();
                    // Editor events with the email or close action end the same way: navActionType
                    // 2 finishes the activity, and any other value calls r().U(); the close action
                    // also hides the soft keyboard first.
                    if (tn.j_2.a(action, AuthActions.AuthEmailAction.instance)) {
                        if (profilesActivity.navActionType == 2) {
                            profilesActivity.finish();
                            return;
                        } else {
                            profilesActivity.r().U();
                            return;
                        }
                    } else if (tn.j_2.a(action, AuthActions.AuthCloseAction.instance)) {
                        KeyboardExtensionsKt.hideSoftKeyboard(profilesActivity);
                        if (profilesActivity.navActionType == 2) {
                            profilesActivity.finish();
                            return;
                        } else {
                            profilesActivity.r().U();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
