package ads

import ads2.AdUiEvent
import events.PlayerEvents
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import player.events2.FlowSource
import player.events2.MetricEventChannel
import java.util.WeakHashMap

/**
 * The ad listeners' way to a session's ad channels. PlayerEvents keeps its ad event channel (the
 * session's events, PlayerInfo.seekState) private, so the session graph hands it here with the
 * events it built, and the listeners read it, and the raw IMA events' channel, under the names they
 * use.
 */
object SessionAdChannels {
    private val channels = WeakHashMap<PlayerEvents, Pair<MetricEventChannel, AdUiEventChannel>>()

    @JvmStatic
    @Synchronized
    fun register(events: PlayerEvents, adEvents: MetricEventChannel) {
        channels[events] = adEvents to AdUiEventChannel()
    }

    @Synchronized
    internal fun of(events: PlayerEvents) = channels.getValue(events)
}

/** The raw IMA ad events and errors, for the ad UI. */
class AdUiEventChannel : FlowSource<AdUiEvent> {
    override val flow = MutableSharedFlow<AdUiEvent>(onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 10)
}

internal val PlayerEvents.adEvents: MetricEventChannel get() = SessionAdChannels.of(this).first
internal val PlayerEvents.imaAdsListener: AdUiEventChannel get() = SessionAdChannels.of(this).second
internal val PlayerEvents.playbackTriggers get() = getPlaybackTriggers()
