/*
 * Suspends until the playback-state stream reports a Playing state that is not an ad. The filtered
 * stream goes through timeoutFlow, which takes its duration from computeTimeout applied to the
 * handler's playback options.
 */
package playback2

import app.flow.awaitFirst
import app.flow.timeoutFlow
import app.misc.computeTimeout
import player.playback.events.playbackState
import app.playback.options.AdVisibilityRule
import kotlinx.coroutines.flow.filter
import player.playback.events.PlayerEvent

internal class DelayCounterIncrementer(private val handler: DynamicAdHandler) {

    suspend fun delayCounterIncrementation() {
        // Only playing states that are not ads count.
        val filteredEvents = handler.events.get().playbackState
            .filter { it is PlayerEvent.PlayerState.Playing && !it.isPlayingAd }

        val playbackStates = filteredEvents.timeoutFlow(computeTimeout(handler.playbackOptions))

        // Returns once the first matching state arrives. Earlier Paused or ad-playing states never
        // satisfy the filter.
        playbackStates.awaitFirst()

        if (!handler.playbackOptions.contains(AdVisibilityRule.DefaultRule)) {
            handler.playbackOptions.filterIsInstance<AdVisibilityRule.CustomRule>().firstOrNull()
        }
    }
}
