/*
 * Turns IMA ad events into two flows on the player events. Every non-null raw event is wrapped as
 * a UI event, and the known types are also mapped to session events. Each emission runs in its own
 * coroutine in playerScope, so the SDK callback returns without waiting for collectors. Ad details
 * are built lazily, only for the types whose mapping uses them.
 */
package ads

import ads2.AdUiEvent
import app.player.metadata.AdInfoData
import app.playback3.AdInfo
import com.google.ads.interactivemedia.v3.api.AdEvent
import events.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import player.playback.events.SessionEvent

class ImaAdsEventListener(
    val playerEvents: PlayerEvents,
    val playerScope: CoroutineScope
) : AdEvent.AdEventListener {

    /**
     * A null event emits nothing: it sends no UI event, and its null type falls to the else
     * branch.
     */
    override fun onAdEvent(event: AdEvent?) {
        if (event != null) {
            playerScope.launch {
                playerEvents.imaAdsListener.emit(AdUiEvent.Event(event))
            }
        }

        // Because this is lazy, ALL_ADS_COMPLETED, TAPPED, CLICKED and unmapped types never build
        // it. It is null when the event carries no ad.
        val adInfo by lazy {
            event?.ad?.let { ad ->
                // ad tag uri taken from the ad metadata of the current item
                val adTagUri = playerEvents.playbackTriggers.value.currentActive?.extras
                    ?.filterIsInstance(AdInfoData::class.java)
                    ?.firstOrNull()?.adTagUri.orEmpty()
                AdInfo(
                    adTagUri = adTagUri,
                    duration = ad.duration.toLong(),
                    adWrapperIds = ad.adWrapperIds?.toList().orEmpty(),
                    traffickingParameters = ad.traffickingParameters,
                    adTechnology = AdInfo.AdTechnology("Google IMA SDK", "3.24.0"),
                    feedbackParams = FeedbackParams(event)
                )
            }
        }
        val adEvent: SessionEvent? = when (event?.type) {
            AdEvent.AdEventType.LOADED -> SessionEvent.Loaded(adInfo)
            AdEvent.AdEventType.STARTED -> SessionEvent.Started(adInfo)
            AdEvent.AdEventType.SKIPPED -> SessionEvent.Skipped(adInfo)
            AdEvent.AdEventType.PAUSED -> SessionEvent.Paused(adInfo)
            AdEvent.AdEventType.AD_BUFFERING -> SessionEvent.AdBuffering(adInfo)
            AdEvent.AdEventType.RESUMED -> SessionEvent.Resumed(adInfo)
            AdEvent.AdEventType.AD_PROGRESS -> SessionEvent.AdProgress(adInfo)
            // A null event cannot reach this branch because its type is null. The pod's time
            // offset is passed as a Float.
            AdEvent.AdEventType.COMPLETED -> SessionEvent.Completed(event!!.ad.adPodInfo.timeOffset.toFloat(), adInfo)
            // Quartiles are indexed 0, 1 and 2 for first quartile, midpoint and third quartile.
            AdEvent.AdEventType.FIRST_QUARTILE -> SessionEvent.Quartile(adInfo, 0)
            AdEvent.AdEventType.MIDPOINT -> SessionEvent.Quartile(adInfo, 1)
            AdEvent.AdEventType.THIRD_QUARTILE -> SessionEvent.Quartile(adInfo, 2)
            // Two SDK types map to each break event, so if both arrive for one break, two
            // identical session events are emitted.
            AdEvent.AdEventType.AD_BREAK_STARTED, AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> SessionEvent.AdBreakStarted(adInfo)
            AdEvent.AdEventType.AD_BREAK_ENDED, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> SessionEvent.AdBreakEnded(adInfo)
            AdEvent.AdEventType.LOG -> SessionEvent.Log(adInfo)
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> SessionEvent.AllAdsCompleted
            AdEvent.AdEventType.TAPPED -> SessionEvent.Tapped
            AdEvent.AdEventType.CLICKED -> SessionEvent.Clicked
            else -> null
        }
        if (adEvent != null) {
            playerScope.launch {
                playerEvents.adEvents.emit(adEvent)
            }
        }
    }
}
