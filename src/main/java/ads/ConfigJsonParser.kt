package ads

import ads2.AdUiEvent
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import events.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The ads loader's error listener: an ad error goes raw to the player's IMA events, as
 * [ImaAdsEventListener] sends the ad events; the loader itself goes on with the content.
 */
class ConfigJsonParser(
    val playerEvents: PlayerEvents,
    val playerScope: CoroutineScope
) : AdErrorEvent.AdErrorListener {

    override fun onAdError(event: AdErrorEvent) {
        playerScope.launch {
            playerEvents.imaAdsListener.emit(AdUiEvent.Error(event))
        }
    }
}
