package player.events2

import player.playback.events.PlayerErrorParameters
import model.PlayerEvent

class UnhandledErrorEmitter(
    private val listener: ExoEventListener,
    private val cause: Throwable
) {
    /**
     * The DRM parameters and playback state are read when emit() is called, not when this object
     * is built.
     */
    fun emit() {
        listener.reportEvent(
            event = PlayerEvent.UnhandledError(
                cause = cause,
                params = PlayerErrorParameters(
                    drmParams = listener.drmConfiguration.params,
                    playerState = listener.createPlaybackState()
                )
            )
        )
    }
}
