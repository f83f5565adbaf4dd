/*
 * Reports a throwable to the listener as an unhandled player error. The report attaches the
 * listener's DRM fallback flag and a freshly built playback state, so it records where playback
 * stood when the error happened.
 */
package player.events2

import player.playback.events.PlayerErrorParameters
import player.playback.events.PlayerEvent

internal class UnhandledErrorEmitter(
    private val listener: ExoEventListener,
    private val cause: Throwable
) {
    fun emit() {
        listener.reportEvent(
            event = PlayerEvent.UnhandledError(
                error = cause,
                info = PlayerErrorParameters(
                    forceL3 = listener.drmConfiguration.drmFallback,
                    position = listener.createPlaybackState()
                )
            )
        )
    }
}
