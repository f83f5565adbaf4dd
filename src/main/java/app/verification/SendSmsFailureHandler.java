/*
 * Handles a failure to send the verification SMS for one phone number. accept logs the throwable
 * with the number and records a phone verification error event when the owner has an analytics
 * tracker. It then moves the owner's view state to an invalid-phone-number result carrying a
 * localized error message.
 */
package app.verification;

import app.analytics.AnalyticsTracker;
import app.analytics3.AnalyticsEvent;
import app.util.SingleLiveEvent;
import dk.tallazo.android.stormgeo.R;
import logging.AppLogger;
import om.e_2;
import phoneauth.PhoneVerificationResult;
import phoneauth.PhoneVerificationViewState;
import tn.j_2;

public final class SendSmsFailureHandler implements e_2 {
    public final String                      phoneNumber;
    public final PhoneVerificationViewModel owner;
    public SendSmsFailureHandler(String phoneNumber, PhoneVerificationViewModel phoneVerificationViewModel) {
        this.phoneNumber = phoneNumber;
        this.owner = phoneVerificationViewModel;
    }

    @Override
    public void accept(Object obj) {
        SingleLiveEvent<PhoneVerificationViewState> storingPreferences;
        String phoneNumber = this.phoneNumber;
        PhoneVerificationViewModel owner = this.owner;
        Throwable throwable = (Throwable) obj;
        j_2.e(phoneNumber, "$phoneNumber");
        j_2.e(owner, "this$0");
        AppLogger.logger.error(throwable, "Failed to send verification SMS to phonenumber: " + phoneNumber + ".");
        AnalyticsTracker analyticsTracker = owner.analytics;
        // The event is skipped, not failed, when the view model has no tracker.
        if (analyticsTracker != null) {
            AnalyticsTracker.AnalyticsHelper.track$default(analyticsTracker, AnalyticsEvent.PHONE_VERIFICATION_ERROR, null, 2, null);
        }
        // If the state holds no value it is set to null again rather than gaining an error result,
        // so the error message only reaches a state that already exists.
        storingPreferences = owner.state;
        PhoneVerificationViewState value = storingPreferences.getValue();
        storingPreferences.setValue(value == null ? null : PhoneVerificationViewState.copy$default(value, new PhoneVerificationResult.InvalidPhoneNumber(owner.stringProvider.getString(R.string.auth_phone_verification_failed_error)), null, 2));
    }
}
