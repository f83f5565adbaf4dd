package player.playback.events

import app.playback3.AdInfo

/**
 * The player's ad events, as the ads loader's event listener (ads.ImaAdsEventListener) reports
 * them with the ad's info when the event has an ad; without an ads URL none is sent. An ad break's
 * start and end switch the controls between ad and video playback.
 */
sealed class SessionEvent {
    data class Loaded(val adInfo: AdInfo?) : SessionEvent()
    data class Started(val adInfo: AdInfo?) : SessionEvent()
    data class Skipped(val adInfo: AdInfo?) : SessionEvent()
    data class Paused(val adInfo: AdInfo?) : SessionEvent()
    data class AdBuffering(val adInfo: AdInfo?) : SessionEvent()
    data class Resumed(val adInfo: AdInfo?) : SessionEvent()
    data class AdProgress(val adInfo: AdInfo?) : SessionEvent()

    /** [timeOffset]: where the completed ad's pod stands in the content, in seconds. */
    data class Completed(val timeOffset: Float, val adInfo: AdInfo?) : SessionEvent()

    /** [quartile]: first 0, midpoint 1, third 2. */
    data class Quartile(val adInfo: AdInfo?, val quartile: Int) : SessionEvent()
    data class AdBreakStarted(val adInfo: AdInfo?) : SessionEvent()
    data class AdBreakEnded(val adInfo: AdInfo?) : SessionEvent()
    data class Log(val adInfo: AdInfo?) : SessionEvent()
    object AllAdsCompleted : SessionEvent()
    object Tapped : SessionEvent()
    object Clicked : SessionEvent()
}
