/*
 * Routes one consumed value to one of thirteen handlers, chosen by the classId given at
 * construction. Each handler casts target to its own fragment or view model and casts obj to the
 * value type it expects. Auth UI events set fragment fields, a Boolean picks between retrying
 * payment and closing the flow, Throwables become error messages and analytics events, and
 * incoming states replace view-model state and drive analytics. A classId paired with the wrong
 * target type fails with ClassCastException when accept runs, not at construction.
 */
package auth.ui;

import androidx.lifecycle.g0_2;

import app.analytics.AnalyticsTracker;
import app.analytics3.AnalyticsEvent;
import app.analytics3.AnalyticsParam;
import app.auth.parental.ParentalControlViewModel;
import app.auth.state.PinSelectStep;
import app.auth.state.PinSelectViewState;
import app.auth3.ForgotPasswordViewState;
import app.auth6.AuthPinViewModel;
import app.authui.EditPasswordEvent;
import app.authui.UIEventForgotPassword;
import app.authui.seldenix.SeldenixFragment;
import app.consent.ConsentEditViewModel;
import app.parental.ParentalControlViewState;
import app.parental.ParentalPinResult;
import app.registration2.RegistrationState;
import app.registration3.RegistrationViewModel;
import app.ui.observers.PasswordEditFragment;
import app.seldenix.PaymentViewModel;
import app.fenlaro.AnalyticsData;
import app.fenlaro.AssetData;
import app.fenlaro.SeldenixAnalytics;
import app.fenlaro.SeldenixState;
import app.fenlaro.SeldenixViewModel;
import app.user.CallbackConsumer;
import app.user.ProfilesController;
import app.utils.CommonUtils;
import app.util.SingleLiveEvent;
import authactions.AuthActions;
import authactions.AuthUiEvent;
import consent.ConsentState;
import app.defaults.k_2;
import login2.ErrorConsumers;
import login2.LoginViewModel;
import profile.state.ProfileState;
import reactive2.Observable;
import registration.EditFormMessage;
import registration.EditFormState;
import tn.j_2;

import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus;

import retrofit2.HttpException;

import dk.tallazo.android.stormgeo.R;

import java.io.IOException;
import java.util.Objects;

public final class ActionConsumer implements om.e_2 {
    /**
     * Values 0 to 11 select their own case; any other value runs the default branch, which handles
     * a payment error on a SeldenixViewModel.
     */
    public final int classId;
    /**
     * Holds the object the selected branch acts on; its runtime type must match the cast in that
     * branch.
     */
    public final Object target;

    public ActionConsumer(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.classId;
        // Assigned only in the default branch, and left null there when analyticsData or its
        // productId is null, so the first analytics entry can be null.
        k_2 productIdParam = null;
        // Stays null in case 9 when stateData holds no current value, and that null is what gets
        // handed on.
        Object newState = null;
        switch (i) {
            case 0:
                UserEditFragment userEditFragment = (UserEditFragment) this.target;
                AuthUiEvent authUiEvent = (AuthUiEvent) obj;
                int constant = UserEditFragment.DEFAULT_VALUE;
                j_2.e(userEditFragment, "this$0");
                // Only an EditPasswordEvent whose action equals AuthEmailAction sets
                // passwordChanged; any other event, or another action on an EditPasswordEvent, is
                // ignored.
                if ((authUiEvent instanceof EditPasswordEvent) && j_2.a(authUiEvent.getAction(), AuthActions.AuthEmailAction.INSTANCE)) {
                    userEditFragment.passwordChanged = true;
                    return;
                }
                return;
            case 1:
                PasswordEditFragment passwordEditFragment = (PasswordEditFragment) this.target;
                AuthUiEvent authUiEvent2 = (AuthUiEvent) obj;
                int constant2 = PasswordEditFragment.INITIAL_FLAGS;
                j_2.e(passwordEditFragment, "this$0");
                if ((authUiEvent2 instanceof UIEventForgotPassword) && j_2.a(authUiEvent2.getAction(), AuthActions.AuthEmailAction.INSTANCE)) {
                    // Stores the event's username together with the showEmailSentMessage flag; any
                    // other event type or action leaves both fields untouched.
                    passwordEditFragment.emailRecipient = ((UIEventForgotPassword) authUiEvent2).username;
                    passwordEditFragment.showEmailSentMessage = true;
                    return;
                }
                return;
            case 2:
                SeldenixFragment seldenixFragment = (SeldenixFragment) this.target;
                Boolean bool = (Boolean) obj;
                int constant3 = SeldenixFragment.DEFAULT_INDEX;
                j_2.e(seldenixFragment, "this$0");
                j_2.d(bool, "success");
                // True retries the payment. False closes the whole auth flow instead of staying on
                // the seldenix screen.
                if (bool.booleanValue()) {
                    PaymentViewModel paymentViewModel = seldenixFragment.seldenixViewModel;
                    if (paymentViewModel != null) {
                        paymentViewModel.onRetryPayment();
                        return;
                    } else {
                        j_2.m("seldenixViewModel");
                        throw null;
                    }
                } else {
                    seldenixFragment.closeAuthFlow();
                    return;
                }
            case 3:
                ((ProfilesController) this.target).sessionManager.update((ProfileState) obj);
                return;
            case 4:
                ((jz.a_2.c_2) this.target).e((Throwable) obj);
                return;
            case 5:
                app.registration.RegistrationViewModel registrationViewModel = (app.registration.RegistrationViewModel) this.target;
                Throwable th = (Throwable) obj;
                j_2.e(registrationViewModel, "this$0");
                // Builds a new EditFormState that holds only the get-info failure string. It is
                // stored as state and wrapped in the Edit message, so both refer to the same
                // instance.
                EditFormState editFormState = new EditFormState(registrationViewModel.stringProvider.getString(R.string.error_edit_user_get_info_failed), null, null, null, null, null, null, false, 126);
                registrationViewModel.state = editFormState;
                registrationViewModel.uiState.l(new EditFormMessage.Edit(editFormState));
                timber.log.Timber.e(th);
                return;
            case 6:
                ConsentEditViewModel consentEditViewModel = (ConsentEditViewModel) this.target;
                Throwable th2 = (Throwable) obj;
                j_2.e(consentEditViewModel, "this$0");
                j_2.d(th2, "it");
                consentEditViewModel.handleError(th2);
                return;
            case 7:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                ConsentState consentState = (ConsentState) obj;
                Objects.requireNonNull(loginViewModel);
                // A FormUpdate forwards its form state, Finished runs the success path, and any
                // other ConsentState does nothing.
                if (consentState instanceof ConsentState.FormUpdate) {
                    loginViewModel.updateFormState(((ConsentState.FormUpdate) consentState).formState);
                    return;
                } else if (!j_2.a(consentState, ConsentState.Finished.INSTANCE)) {
                    return;
                } else {
                    // The tracker may be null; then tracking is skipped, but the success handling
                    // below still runs.
                    AnalyticsTracker navigator = loginViewModel.navigator;
                    if (navigator != null) {
                        navigator.trackWithBundle(AnalyticsEvent.USER_EDIT_SUCCESS, null);
                    }
                    // Calls postSuccess only when no listener is set at this point; with a
                    // listener the model subscribes to auth state instead.
                    if (loginViewModel.listener == null) {
                        loginViewModel.postSuccess();
                    }
                    if (loginViewModel.listener != null) {
                        // Subscribes to the auth-state stream with CallbackConsumer variant 2 for
                        // values and ErrorConsumers for errors, and adds the observer to the
                        // model's disposables through CommonUtils.addItem.
                        nm.a_2 composite = loginViewModel.disposables;
                        Observable observeAuthState = loginViewModel.authApi.observeAuthState();
                        CallbackConsumer callbackConsumer = new CallbackConsumer(loginViewModel, 2);
                        ErrorConsumers errorConsumers = ErrorConsumers.INSTANCE;
                        Objects.requireNonNull(observeAuthState);
                        sm.e_2 lambdaObserver = new sm.e_2<>(callbackConsumer, errorConsumers);
                        observeAuthState.subscribe(lambdaObserver);
                        CommonUtils.addItem(composite, lambdaObserver);
                        return;
                    }
                    return;
                }
            case 8:
                login3.LoginViewModel loginViewModel2 = (login3.LoginViewModel) this.target;
                Throwable th3 = (Throwable) obj;
                Objects.requireNonNull(loginViewModel2);
                jz.a_2.a.f(th3, "Failed to handle forgot password");
                AnalyticsTracker sessionStore = loginViewModel2.sessionStore;
                if (sessionStore != null) {
                    sessionStore.trackWithBundle(AnalyticsEvent.FORGOT_PASSWORD_ERROR, null);
                }
                // An IOException gets the network-error string; any other throwable, including a
                // retrofit HttpException (which is not an IOException), gets the general message.
                String message = th3 instanceof IOException ? loginViewModel2.stringProvider.getString(R.string.auth_error_network) : loginViewModel2.stringProvider.getString(R.string.error_general_message);
                g0_2 uiState = loginViewModel2.uiState;
                ForgotPasswordViewState currentState = (ForgotPasswordViewState) uiState.d();
                // When uiState holds no ForgotPasswordViewState, null is handed on; otherwise a
                // copy of the current state built with the new message is handed on.
                uiState.l(currentState != null ? ForgotPasswordViewState.copy(currentState, null, message, null, 5) : null);
                return;
            case 9:
                ParentalControlViewModel parentalControlViewModel = (ParentalControlViewModel) this.target;
                Throwable th4 = (Throwable) obj;
                j_2.e(parentalControlViewModel, "this$0");
                // Turns loading off before the error is classified, so it ends whatever message
                // follows.
                parentalControlViewModel.loadingData.l(Boolean.FALSE);
                jz.a_2.a.f(th4, "Failed to verify pin code.");
                AnalyticsTracker sessionStore2 = parentalControlViewModel.sessionStore;
                if (sessionStore2 != null) {
                    sessionStore2.trackWithBundle(AnalyticsEvent.PARENTAL_VERIFICATION_ERROR, null);
                }
                // Checks in order: an HttpException compared equal to 401 gets wrong_pin, then an
                // IOException gets the network text, and anything else gets the generic PIN error.
                // For example, an HttpException compared against 500 matches neither, so it gets
                // parental_control_input_pin_error.
                String message2 = ((th4 instanceof HttpException) && ((HttpException) th4).a == 401) ? parentalControlViewModel.stringProvider.getString(R.string.wrong_pin) : th4 instanceof IOException ? parentalControlViewModel.stringProvider.getString(R.string.auth_error_network) : parentalControlViewModel.stringProvider.getString(R.string.parental_control_input_pin_error);
                SingleLiveEvent singleLiveEvent = parentalControlViewModel.stateData;
                // Builds the error state only when stateData already holds a state; otherwise
                // newState stays null.
                if ((ParentalControlViewState) singleLiveEvent.d() != null) {
                    newState = new ParentalControlViewState(new ParentalPinResult.ErrorResult(message2));
                }
                singleLiveEvent.l(newState);
                return;
            case 10:
                AuthPinViewModel authPinViewModel = (AuthPinViewModel) this.target;
                ParentalControlUserStatus parentalControlUserStatus = (ParentalControlUserStatus) obj;
                j_2.e(authPinViewModel, "this$0");
                // Success moves the PIN flow to DoneStep, Error picks a message by HTTP code, and
                // any other status changes nothing.
                if (parentalControlUserStatus instanceof ParentalControlUserStatus.Success) {
                    authPinViewModel.stateData.l(new PinSelectViewState(PinSelectStep.DoneStep.instance));
                    return;
                } else if (parentalControlUserStatus instanceof ParentalControlUserStatus.Error) {
                    Integer errorHttpCode = ((ParentalControlUserStatus.Error) parentalControlUserStatus).getErrorHttpCode();
                    // A code of 409 maps to auth_error_pin_already_set. A null code or any other
                    // code, for example 500, ends at auth_error_pin_set_failure.
                    if (errorHttpCode != null && errorHttpCode.intValue() == 409) {
                        authPinViewModel.stateData.l(new PinSelectViewState(new PinSelectStep.ErrorStep(authPinViewModel.stringProvider.getString(R.string.auth_error_pin_already_set))));
                        return;
                    } else {
                        authPinViewModel.stateData.l(new PinSelectViewState(new PinSelectStep.ErrorStep(authPinViewModel.stringProvider.getString(R.string.auth_error_pin_set_failure))));
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                RegistrationViewModel registrationViewModel2 = (RegistrationViewModel) this.target;
                RegistrationState registrationState = (RegistrationState) obj;
                // Disables submit, then stores the new state and hands it on before any analytics,
                // so the state updates even when repository is null.
                registrationViewModel2.setSubmitEnabled(false);
                registrationViewModel2.viewState = registrationState;
                registrationViewModel2.state.l(registrationState);
                // Step 3 is tracked as REGISTRATION_SUCCESS with newsletterAccepted. Every other
                // step is tracked as REGISTRATION_ERROR with errorGeneral as its description,
                // which may be null.
                if (registrationState.step == 3) {
                    AnalyticsTracker repository = registrationViewModel2.repository;
                    if (repository != null) {
                        AnalyticsEvent analyticsEvent = AnalyticsEvent.REGISTRATION_SUCCESS;
                        k_2[] successParams = new k_2[1];
                        AnalyticsParam analyticsParam = AnalyticsParam.REGISTRATION_CONSENT;
                        Boolean bool2 = registrationViewModel2.newsletterAccepted;
                        successParams[0] = new k_2<>(analyticsParam, bool2);
                        repository.trackEvent(analyticsEvent, successParams);
                    }
                    return;
                }
                AnalyticsTracker repository2 = registrationViewModel2.repository;
                if (repository2 != null) {
                    AnalyticsEvent analyticsEvent2 = AnalyticsEvent.REGISTRATION_ERROR;
                    k_2[] errorParams = new k_2[1];
                    AnalyticsParam analyticsParam2 = AnalyticsParam.DESCRIPTION;
                    String str = registrationState.errorGeneral;
                    errorParams[0] = new k_2<>(analyticsParam2, str);
                    repository2.trackEvent(analyticsEvent2, errorParams);
                }
                return;
            default:
                SeldenixViewModel seldenixViewModel = (SeldenixViewModel) this.target;
                Throwable th5 = (Throwable) obj;
                Objects.requireNonNull(seldenixViewModel);
                jz.a_2.b_2 forest = jz.a_2.a;
                forest.s("DefaultSeldenixViewModel");
                forest.e(th5);
                // Clears purchasing and sends a non-interactive InteractionState before reading
                // internalState, so the cast below cannot prevent these updates.
                seldenixViewModel.purchasing = false;
                PaymentViewModel.InteractionState interactionState = new PaymentViewModel.InteractionState(false, false, 2);
                seldenixViewModel.loadingEvents.l(interactionState);
                SeldenixState seldenixState = seldenixViewModel.internalState;
                // internalState must be non-null here and is cast to PurchaseState; any other
                // SeldenixState subtype throws ClassCastException.
                if (seldenixState != null) {
                    SeldenixState.PurchaseState purchaseState = (SeldenixState.PurchaseState) seldenixState;
                    SeldenixAnalytics seldenixAnalytics = seldenixViewModel.analytics;
                    AssetData assetData = purchaseState.assetData;
                    AnalyticsData analyticsData = purchaseState.analyticsData;
                    Objects.requireNonNull(seldenixAnalytics);
                    j_2.e(assetData, "assetData");
                    AnalyticsTracker analyticsTracker = seldenixAnalytics.analytics;
                    if (analyticsTracker != null) {
                        AnalyticsEvent analyticsEvent3 = AnalyticsEvent.POSTER_ERROR;
                        k_2[] posterParams = new k_2[4];
                        String str3;
                        String str4;
                        // The product id and name entries are optional, while asset id and title
                        // are always filled. For example, a null analyticsData gives the array
                        // null, null, asset id entry, asset name entry.
                        if (!(analyticsData == null || (str4 = analyticsData.productId) == null)) {
                            productIdParam = new k_2<>(AnalyticsParam.PRODUCT_ID, str4);
                        }
                        posterParams[0] = productIdParam;
                        posterParams[1] = (analyticsData == null || (str3 = analyticsData.productName) == null) ? null : new k_2<>(AnalyticsParam.PRODUCT_NAME, str3);
                        posterParams[2] = new k_2<>(AnalyticsParam.ASSET_ID, assetData.assetId);
                        posterParams[3] = new k_2<>(AnalyticsParam.ASSET_NAME, assetData.assetTitle);
                        analyticsTracker.trackWithBundle(analyticsEvent3, seldenixAnalytics.buildBundle(posterParams));
                    }
                    // Rebuilds a DefaultState from the purchase state's asset, browser,
                    // access-type, seldenix type, subscription and link fields, with false as the
                    // final argument.
                    SeldenixState.DefaultState defaultState = new SeldenixState.DefaultState(purchaseState.assetData, purchaseState.noBrowser, purchaseState.selectedAccessType, purchaseState.seldenixType, purchaseState.subscribed, purchaseState.link, false);
                    // The offer is shown before internalState is replaced. showSeldenixOffer still
                    // sees the old purchase state if it reads that field.
                    seldenixViewModel.showSeldenixOffer(defaultState, true);
                    seldenixViewModel.internalState = defaultState;
                    return;
                }
                j_2.m("internalState");
                throw null;
        }
    }
}
