/*
 * Starts and stops playback tracking for an optional coordinator; a null coordinator makes both
 * calls do nothing.
 */
package prinenix

import app.player.events.PlayerEventsCoordinator
import app.player.events.StartCoroutine
import app.player.events.StopCoroutine
import app.player.events.WatchPlayerSourceUpdatesCoroutine
import kotlinx.coroutines.launch
import app.library.Startable

class PlaybackTrackingLifecycle(private val tracker: PlayerEventsCoordinator?) :
    Startable {
    override fun start() {
        val tracker = this.tracker ?: return
        tracker.receiver.scope().launch {
            // Runs in the receiver scope and is not awaited; the watcher below is launched
            // straight after.
            app.player.events.StartCoroutine(tracker).run()
        }
        // The previous watcher is cancelled before the new one is stored, so calling start twice
        // leaves one watcher running.
        tracker.job?.cancel()
        tracker.job = tracker.receiver.scope().launch {
            app.player.events.WatchPlayerSourceUpdatesCoroutine(tracker, tracker.receiver.scope()).run()
        }
    }

    override fun stop() {
        val tracker = this.tracker ?: return
        tracker.receiver.scope().launch {
            app.player.events.StopCoroutine(tracker).run()
        }
        tracker.job?.cancel()
        tracker.job = null
    }
}
