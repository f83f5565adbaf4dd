/*
 * Filters player events to Playing states outside ads, passes them through w with the options'
 * computed timeout and then D, and sets userAdCounter on that result to the custom rule's next
 * value.
 */
package playback2

import a0.D
import a0.w
import app.misc.computeTimeout
import app.playback.options.AdVisibilityRule
import kotlinx.coroutines.flow.filter
import player.playback.events.PlayerEvent

class DelayCounterIncrement(
    private val source: SingleAssetSource,
    private val counter: AdVisibilityRule.CustomRule
) {
    suspend operator fun invoke() {
        // Only content playback (not ads) lets the counter move on
        source.events.eventFlow()
            .filter { it is PlayerEvent.PlayerState.Playing && !it.isPlayingAd }
            .w(source.playbackOptions.computeTimeout)
            .D()
            .userAdCounter = counter.next()
    }
}
