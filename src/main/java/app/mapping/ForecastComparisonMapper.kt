package app.mapping

import no.tv2.android.lib.data.sumo.user.model.CommunicationConsent
import session.entities.UserCommunicationConsent

/**
 * Maps the account service's communication consent to the session's (UserProfileMapper's
 * mapperCommunicationConsentToUserCommunicationConsent).
 */
class ForecastComparisonMapper {
    fun map(consent: CommunicationConsent): UserCommunicationConsent =
        UserCommunicationConsent(consent.email, consent.sms, consent.facebook, consent.instagram, consent.google)
}
