/*
 * Holds six independent on/off consent flags, one for each channel or for targeted ads.
 */
package consent

data class ConsentState(
    val facebookEnabled: Boolean,
    val emailEnabled: Boolean,
    val instagramEnabled: Boolean,
    val smsEnabled: Boolean,
    val googleEnabled: Boolean,
    val targetedAdsEnabled: Boolean
)
