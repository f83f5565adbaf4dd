/*
 * Holds the playback options, player, lazily resolved event hub and scope that the ad delay
 * counter reads. MultiAssetSource cancels the job held here whenever it releases.
 */
package playback2

import app.playback.options.AdVisibilityRule
import app.playback.options.PlayerSetting as PlaybackOption
import com.google.android.exoplayer2.ExoPlayer
import events.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class DynamicAdHandler(
    val playbackOptions: List<PlaybackOption>,
    val player: ExoPlayer,
    val events: dagger.Lazy<PlayerEvents>,
    val playerScope: CoroutineScope,
    ) {
    var job: Job? = null
    /**
     * True only when DefaultRule is absent and at least one CustomRule exists. For example,
     * [CustomRule] gives true and [DefaultRule, CustomRule] gives false.
     */
    val hasAdOption = !playbackOptions.contains(AdVisibilityRule.DefaultRule) &&
        playbackOptions.filterIsInstance<AdVisibilityRule.CustomRule>().firstOrNull() != null

    // The event listener runs the ad counter's wait on each qualifying item change.
    suspend fun runDelayCounter() = DelayCounterIncrementer(this).delayCounterIncrementation()
}
