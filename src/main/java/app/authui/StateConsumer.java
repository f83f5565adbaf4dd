/*
 * Reacts to one emitted value on behalf of an auth, profile, payment, session or logging object,
 * and kind chooses both the target's type and the handling. Each branch casts target and the
 * value, so a kind paired with the wrong types throws ClassCastException. Several error branches
 * turn a Throwable into a message in the target's observable state. Other branches forward UI
 * events, persist the logged-in user to SharedPreferences, set the analytics user, finish phone
 * verification, or route RxJava errors that could not be delivered.
 */
package app.authui;

import android.content.SharedPreferences;

import app.analytics.AnalyticsTracker;
import app.auth.parental.ParentalControlViewModel;
import app.auth6.AuthPinViewModel;
import app.auth.session.AuthSessionPresenter;
import app.auth.state.PinSelectStep;
import app.auth.state.PinSelectViewState;
import app.authui.seldenix.SeldenixFragment;
import app.consent.ConsentEditViewModel;
import app.parental.ParentalControlViewState;
import app.parental.ParentalPinResult;
import app.profiles.ProfilesViewModel;
import app.fenlaro.SeldenixStateUseCase;
import app.fenlaro.SeldenixViewModel;
import app.registration.RegistrationViewModel;
import app.registration2.RegistrationState;
import app.session2.AuthState;
import app.seldenix.PaymentViewModel;
import app.user2.UserSessionRepository;
import app.util.SingleLiveEvent;
import app.verification.PhoneVerificationViewModel;
import session.entities.AccessType;
import account.ProfileInfo;
import session.entities.SubscriptionInfo;
import session.entities.UserInfo;
import authactions.AuthActions;
import authactions.AuthUiEvent;
import editpassword.EditPasswordViewModel;
import logging.AppLogger;
import passwordform.ConsentState;
import passwordform.FormState;
import phoneauth.PhoneVerificationResult;
import phoneauth.PhoneVerificationViewState;
import profile.state.LoginState;
import profile.state.ProfileState;
import app.ui.kidsprofile.KidsProfileConfirmationEvent;
import reactive.ValueConsumer;
import sdk.libraries.LibraryLoader;
import cache.UserCache;
import text.StringUtils;
import app.analytics3.AnalyticsEvent;
import io.reactivex.exceptions.UndeliverableException;

import dk.tallazo.android.stormgeo.R;

import java.io.IOException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse;

public final class StateConsumer implements ValueConsumer {

    /**
     * Chooses the branch in accept: 0 to 13 are explicit, and any other value takes the profiles
     * branch.
     */
    public final int kind;
    /**
     * The object the branch acts on, whose runtime type must match what the chosen kind casts it
     * to.
     */
    public final Object target;

    public StateConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object p0) {
        switch (kind) {
            case 0: {
                QuadraticRoots this_ = (QuadraticRoots) this.target;
                AuthUiEvent it_ = (AuthUiEvent) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The UI event is forwarded unchanged to the target's uiEvents.
                this_.uiEvents.l(it_);
                break;
            }
            case 1: {
                SeldenixFragment this_ = (SeldenixFragment) this.target;
                AuthUiEvent it = (AuthUiEvent) p0;
                int defaultIndex = SeldenixFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Only UIEventParentalVerify events are handled. Every other event type, and any
                // action other than email or close, is ignored.
                if (it instanceof UIEventParentalVerify) {
                    AuthActions a = it.getAction();
                    if (Intrinsics.areEqual(a, AuthActions.AuthEmailAction.INSTANCE)) {
                        // The event is sent before the view model is touched, so it goes out even
                        // if seldenixViewModel turns out to be uninitialized.
                        this_.getAuthUiEventsApi().getEvents().send(new PurchasePinEnteredEvent(AuthActions.AuthEmailAction.INSTANCE));
                        PaymentViewModel paymentViewModel = this_.seldenixViewModel;
                        // An uninitialized seldenixViewModel throws instead of being skipped.
                        if (paymentViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("seldenixViewModel");
                            throw null;
                        }
                        // The pin value carried by the event is what onEmailEntered receives.
                        paymentViewModel.onEmailEntered(((UIEventParentalVerify) it).pin);
                        break;
                    } else if (Intrinsics.areEqual(a, AuthActions.AuthCloseAction.INSTANCE)) {
                        PaymentViewModel paymentViewModel = this_.seldenixViewModel;
                        if (paymentViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("seldenixViewModel");
                            throw null;
                        }
                        // Unlike the email action, close sends no event and only calls
                        // onBackPressed on the payment view model.
                        paymentViewModel.onBackPressed();
                        break;
                    }
                    break;
                }
                break;
            }
            case 2: {
                // Kinds 2 and 3 differ only in the logger type, and both log the Throwable at
                // error level.
                AppLogger.Root this_ = (AppLogger.Root) this.target;
                Throwable it = (Throwable) p0;
                this_.error(it);
                break;
            }
            case 3: {
                AppLogger.Channel this_ = (AppLogger.Channel) this.target;
                Throwable it = (Throwable) p0;
                this_.error(it);
                break;
            }
            case 4: {
                UserSessionRepository this_ = (UserSessionRepository) this.target;
                AuthState.LoggedIn it = (AuthState.LoggedIn) p0;
                SubscriptionInfo defaultSubscription = UserSessionRepository.DEFAULT_USER_INFO;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // User, subscription and timestamp go through one editor, so the three keys are
                // applied together as a single batch.
                UserCache userStore = this_.userStore;
                UserInfo userInfo = it.userInfo;
                SubscriptionInfo subscriptionInfo = it.subscriptionInfo;
                Objects.requireNonNull(this_.clock);
                // The timestamp comes from System.currentTimeMillis at the moment the logged-in
                // state arrives, and is stored beside the data under the last-update key.
                long currentTimeMillis = System.currentTimeMillis();
                Objects.requireNonNull(userStore);
                Intrinsics.checkNotNullParameter(userInfo, "userInfo");
                Intrinsics.checkNotNullParameter(subscriptionInfo, "subscriptionInfo");
                SharedPreferences.Editor edit = userStore.getPreferences().edit();
                // Both objects are stored as JSON strings from the store's serializer under fixed
                // keys, so each new logged-in state overwrites the previous user and subscription.
                edit.putString("KEY_USER", userStore.json.encodeToString(UserInfo.Serializer.INSTANCE, userInfo));
                edit.putString("KEY_SUBSCRIPTION", userStore.json.encodeToString(SubscriptionInfo.Serializer.INSTANCE, subscriptionInfo));
                edit.putLong("KEY_TIMESTAMP_LAST_UPDATE_V3", currentTimeMillis);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so no disk write blocks this thread and write failures are not
                // reported here.
                edit.apply();
                break;
            }
            case 5: {
                AuthSessionPresenter this_ = (AuthSessionPresenter) this.target;
                LoginState it = (LoginState) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                if (it instanceof LoginState.LoggedIn) {
                    // Analytics is optional: with a null tracker, both the logged-in and the
                    // logged-out paths do nothing.
                    AnalyticsTracker analyticsTracker = this_.scheduler;
                    if (analyticsTracker != null) {
                        String str = ((LoginState.LoggedIn) it).userInfo.id;
                        ProfileState state = it.getState();
                        // The profile id is sent only when the profile state is Logged, and null
                        // is passed otherwise. Example: logged in with a non-Logged profile state
                        // yields setUser(userId, null, account data name).
                        ProfileState.Logged logged = state instanceof ProfileState.Logged ? (ProfileState.Logged) state : null;
                        ProfileInfo profile = logged == null ? null : logged.profile;
                        analyticsTracker.setUser(str, profile == null ? null : profile.id, this_.authApi.getAccountData().name());
                        break;
                    }
                } else {
                    AnalyticsTracker analyticsTracker2 = this_.scheduler;
                    if (analyticsTracker2 != null) {
                        // Any state other than LoggedIn clears the analytics user and reports the
                        // NONE access type.
                        analyticsTracker2.setUser(null, null, AccessType.NONE.name());
                    }
                }
                break;
            }
            case 6: {
                ConsentEditViewModel this_ = (ConsentEditViewModel) this.target;
                Throwable it = (Throwable) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // This matches the ConsentEditViewModel error branch in ResultConsumer: the
                // Throwable, checked as non-null, goes to handleError.
                this_.handleError(it);
                break;
            }
            case 7: {
                EditPasswordViewModel this_ = (EditPasswordViewModel) this.target;
                Throwable p0_ = (Throwable) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The failure message becomes the new form state, which is stored on the view
                // model and then emitted wrapped in ConsentState.Error.
                FormState formState = new FormState(this_.stringProvider.getString(R.string.error_edit_password_failed), null, null, true, 6);
                this_.formState = formState;
                this_.state.l(new ConsentState.Error(formState));
                break;
            }
            case 8: {
                ParentalControlViewModel this_ = (ParentalControlViewModel) this.target;
                UserInfo it = (UserInfo) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The user's email is stored in pin and becomes the forgot-pin result, and loading
                // is reported as false before the state is built.
                this_.pin = it.email;
                this_.loadingData.l(
                        java.lang.Boolean.FALSE);
                SingleLiveEvent liveData = this_.stateData;
                ParentalControlViewState d0 = (ParentalControlViewState) liveData.d();
                ParentalControlViewState parentalControlViewState = null;
                // As in the error path, the current state only gates emission: with no state, null
                // is emitted, and otherwise a fresh state holding the forgot-pin result.
                if (d0 != null) {
                    ParentalPinResult.ForgotPinResult result = new ParentalPinResult.ForgotPinResult(this_.pin);
                    ParentalControlViewState parentalControlViewState1 = new ParentalControlViewState(result);
                    parentalControlViewState = parentalControlViewState1;
                }
                liveData.l(parentalControlViewState);
                break;
            }
            case 9: {
                PhoneVerificationViewModel r0 = (PhoneVerificationViewModel) this.target;
                PhoneVerificationResponse phoneVerificationResponse = (PhoneVerificationResponse) p0;
                Intrinsics.checkNotNullParameter(r0, "this$0");
                // Any response that is not an Error counts as success, but success is applied only
                // when the session is logged in.
                if (phoneVerificationResponse instanceof PhoneVerificationResponse.Error) {
                    AnalyticsTracker analyticsTracker3 = r0.analytics;
                    if (analyticsTracker3 != null) {
                        analyticsTracker3.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_ERROR, null);
                    }
                    String description = ((PhoneVerificationResponse.Error) phoneVerificationResponse).getDescription();
                    boolean z = false;
                    // The server description is used only if it is non-null and not blank, so an
                    // all-whitespace description falls back to the generic failure text.
                    if (description != null && (!StringUtils.isBlank(description))) {
                        z = true;
                    }

                    PhoneVerificationViewState phoneVerificationViewState = null;
                    if (z) {
                        SingleLiveEvent<PhoneVerificationViewState> liveData2 = r0.state;
                        PhoneVerificationViewState d2 = liveData2.d();
                        if (d2 != null) {
                            // Both error cases wrap the text in InvalidSmsCode inside a copy of
                            // the current state, and emit null when there is no current state.
                            PhoneVerificationViewState phoneVerificationViewState1 = PhoneVerificationViewState.copy(d2, new PhoneVerificationResult.InvalidSmsCode(description), null, 2);
                            phoneVerificationViewState = phoneVerificationViewState1;
                        }
                        liveData2.l(phoneVerificationViewState);
                    } else {
                        SingleLiveEvent<PhoneVerificationViewState> liveData2 = r0.state;
                        PhoneVerificationViewState d2 = liveData2.d();
                        if (d2 != null) {
                            PhoneVerificationViewState phoneVerificationViewState1 = PhoneVerificationViewState.copy(d2, new PhoneVerificationResult.InvalidSmsCode(r0.stringProvider.getString(R.string.auth_phone_verification_failed_general_error)), null, 2);
                            phoneVerificationViewState = phoneVerificationViewState1;
                        }
                        liveData2.l(phoneVerificationViewState);
                    }
                } else {
                    LoginState status = r0.sessionManager.getLoginState();
                    LoginState.LoggedIn loggedIn;
                    if (status instanceof LoginState.LoggedIn) {
                        loggedIn = (LoginState.LoggedIn) status;
                    } else {
                        loggedIn = null;
                    }
                    Unit unit;
                    PhoneVerificationViewState phoneVerificationViewState = null;
                    // When not logged in, the user update and state change are skipped, and a
                    // verification error is tracked instead.
                    if (loggedIn == null) {
                        unit = null;
                    } else {
                        AnalyticsTracker analyticsTracker4 = r0.analytics;
                        if (analyticsTracker4 != null) {
                            analyticsTracker4.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_SUCCESS, null);
                        }
                        UserInfo userInfo = loggedIn.userInfo;
                        // The session user is replaced by a copy from UserInfo.copy with one
                        // argument set to true, and the current subscription is kept. This happens
                        // before Success is emitted.
                        UserInfo userInfo1 = UserInfo.copy(userInfo, null, null, null, null, null, true, false, null, null, null, false, null, false, false, 16351);
                        SubscriptionInfo subscription = loggedIn.subscriptionInfo;
                        r0.sessionManager.updateUser(userInfo1, subscription);
                        SingleLiveEvent<PhoneVerificationViewState> liveData3 = r0.state;
                        PhoneVerificationViewState d = liveData3.d();
                        if (d != null) {
                            PhoneVerificationResult.Success success = PhoneVerificationResult.Success.INSTANCE;
                            PhoneVerificationViewState phoneVerificationViewState2 = PhoneVerificationViewState.copy(d, success, null, 2);
                            phoneVerificationViewState = phoneVerificationViewState2;
                        }
                        liveData3.l(phoneVerificationViewState);
                        unit = Unit.INSTANCE;
                    }
                    // unit only records whether the logged-in branch ran, so null here means there
                    // was no session.
                    if (unit == null) {
                        AnalyticsTracker analyticsTracker5 = r0.analytics;
                        if (analyticsTracker5 != null) {
                            analyticsTracker5.trackEvent(AnalyticsEvent.PHONE_VERIFICATION_ERROR, null);
                        }
                    }
                }
                break;
            }
            case 10: {
                AuthPinViewModel r0 = (AuthPinViewModel) this.target;
                Throwable p0_ = (Throwable) p0;
                Intrinsics.checkNotNullParameter(r0, "this$0");
                String str;
                // IOException selects the network message and any other failure selects the
                // pin-set failure message. The error state is emitted before the Throwable is
                // logged.
                if (p0_ instanceof IOException) {
                    str = r0.stringProvider.getString(R.string.auth_error_network);
                } else {
                    str = r0.stringProvider.getString(R.string.auth_error_pin_set_failure);
                }
                r0.stateData.l(new PinSelectViewState(new PinSelectStep.Error(str)));
                AppLogger.ROOT.error(p0_);
                break;
            }
            case 11: {
                RegistrationViewModel r0 = (RegistrationViewModel) this.target;
                Throwable p0_ = (Throwable) p0;
                Intrinsics.checkNotNullParameter(r0, "this$0");
                // Submission is disabled before the failed state is built. That state is kept in
                // viewState and also emitted.
                r0.setSubmitEnabled(false);
                RegistrationState registrationState = new RegistrationState(1, r0.stringProvider.getString(R.string.auth_error_registration_failed), null, null, null, null, null, null, null, null, true, 1020);
                r0.viewState = registrationState;
                r0.state.l(registrationState);
                break;
            }
            case 12: {
                final SeldenixViewModel r0 = (SeldenixViewModel) this.target;
                final SeldenixStateUseCase.SeldenixState seldenixState = (SeldenixStateUseCase.SeldenixState) p0;
                // This matches kind 6 in ResultConsumer: the Seldenix state goes straight to the
                // view model's static handler.
                SeldenixViewModel.handleState(r0, seldenixState);
                return;
            }
            case 13: {
                LibraryLoader this_ = (LibraryLoader) this.target;
                Throwable it = (Throwable) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // RxJava wraps errors it could not deliver in UndeliverableException, so the cause
                // is unwrapped before the type checks.
                if (it instanceof UndeliverableException) {
                    it = ((UndeliverableException) it).getCause();
                }
                // Programming errors go to the thread's handler, anything else is only logged
                if ((it instanceof NullPointerException) || (it instanceof IllegalArgumentException)
                        || (it instanceof IllegalStateException)) {
                    Thread currentThread = Thread.currentThread();
                    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                    // These three types are passed to the current thread's uncaught-exception
                    // handler instead of being swallowed.
                    uncaughtExceptionHandler.uncaughtException(currentThread, it);
                    return;
                }
                // Every other type reaches this warning, including a null cause from the unwrap.
                AppLogger.ROOT.warn(it, "Discarded RX error");
                return;
            }
            default: {
                ProfilesViewModel this_ = (ProfilesViewModel) this.target;
                AuthUiEvent it = (AuthUiEvent) p0;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Only a KidsProfileConfirmationEvent carrying the email action opens its
                // confirmed profile, and any other event is ignored.
                if ((it instanceof KidsProfileConfirmationEvent) && Intrinsics.areEqual(it.getAction(), AuthActions.AuthEmailAction.INSTANCE)) {
                    this_.onProfileClicked(((KidsProfileConfirmationEvent) it).confirmedProfile);
                    break;
                }
            }

        }
    }
}
