package ads

import app.playback3.AdExtra
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * The ad event an ad's info was built from, kept with the info for feedback on that ad.
 */
data class FeedbackParams(val event: AdEvent) : AdExtra
