/*
 * Serves two handlers in one class, picked by a type fixed in the constructor: the
 * PhoneVerificationViewModel constructor sets 0 and the WelcomeViewModel constructor sets 1. For
 * type 0, accept takes a Throwable from a failed SMS code check, logs it, records an error event
 * and moves the view state to an invalid-SMS-code result. For type 1, accept takes a Config and
 * starts a login check for the stored address, passing the outcome of that call to the welcome
 * view model's disposables.
 */
package app.verification;

import app.analytics.AnalyticsTracker;
import app.analytics3.AnalyticsEvent;
import app.config.Config;
import app.storage.DispatchAdapter;
import app.util.SingleLiveEvent;
import dk.tallazo.android.stormgeo.R;
import logging.AppLogger;
import login.LoginErrorConsumer;
import login.WelcomeViewModel;
import om.e_2;
import phoneauth.PhoneVerificationResult;
import phoneauth.PhoneVerificationViewState;
import tn.j_2;

public final class VerificationResultHandler implements e_2 {
    public final int type;
    /**
     * Holds either view model, so each branch casts it back; argument is the SMS code for type 0
     * and the address for type 1.
     */
    public final Object owner;
    public final String  argument;
    public VerificationResultHandler(WelcomeViewModel welcomeViewModel, String address) {
        this.type = 1;
        this.owner = welcomeViewModel;
        this.argument = address;
    }

    public VerificationResultHandler(String code, PhoneVerificationViewModel phoneVerificationViewModel) {
        this.type = 0;
        this.argument = code;
        this.owner = phoneVerificationViewModel;
    }

    @Override
    public void accept(Object obj) {
        // type 0 handles a failed SMS code verification, any other type runs the login check
        switch (this.type) {
            case 0:
                String code = this.argument;
                PhoneVerificationViewModel owner = (PhoneVerificationViewModel) this.owner;
                Throwable throwable = (Throwable) obj;
                j_2.e(code, "$code");
                j_2.e(owner, "this$0");
                AppLogger.Logger appLogger = AppLogger.logger;
                StringBuilder builder = new StringBuilder().append("Failed to verify SMS code for phonenumber: ");
                PhoneVerificationViewState value = owner.state.getValue();
                // The log names the phone number from the current state, not the stored code; with
                // no state value it reads "Failed to verify SMS code for phonenumber: null."
                builder.append(value == null ? null : value.phoneNumber);
                builder.append('.');
                appLogger.error(throwable, builder.toString());
                AnalyticsTracker analyticsTracker = owner.analytics;
                if (analyticsTracker != null) {
                    // Unlike the send failure path, this records the event through trackWithBundle
                    // with a null bundle.
                    analyticsTracker.trackWithBundle(AnalyticsEvent.PHONE_VERIFICATION_ERROR, null);
                }
                final SingleLiveEvent<PhoneVerificationViewState> storingPreferences2 = owner.state;
                PhoneVerificationViewState value2 = storingPreferences2.getValue();
                // As in the send failure handler, a missing state value leaves the state null
                // instead of an error result.
                storingPreferences2.setValue(value2 == null ? null : PhoneVerificationViewState.copy$default(value2, new PhoneVerificationResult.InvalidSmsCode(owner.stringProvider.getString(R.string.auth_phone_verification_failed_error)), null, 2));
                return;
            default:
                WelcomeViewModel owner2 = (WelcomeViewModel) this.owner;
                String address = this.argument;
                Config config = (Config) obj;
                j_2.e(owner2, "this$0");
                j_2.e(address, "$address");
                // Read before the call so LoginErrorConsumer gets the automotive flag of this
                // particular config.
                boolean isAutomotive = config.device.isAutomotive;
                // DispatchAdapter and LoginErrorConsumer both get the view model and the address,
                // and are passed together to d on the checkLogin result.
                owner2.disposables.b(owner2.authApi.checkLogin(address).d(new DispatchAdapter(owner2, address, 7), new LoginErrorConsumer(owner2, isAutomotive, address)));
                return;
        }
    }
}
