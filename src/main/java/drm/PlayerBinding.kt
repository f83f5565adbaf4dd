package drm

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer as j_2

sealed class PlayerBinding {
    /**
     * The same media item is handed to the player on both attach and detach.
     */
    data class FromMediaItem(val mediaItem: MediaItem) : PlayerBinding() {
        override fun attach(player: j_2) {
            player.addMediaItem(mediaItem)
        }

        override fun detach(player: j_2) {
            player.setMediaItem(mediaItem)
        }
    }

    abstract fun attach(player: j_2)

    abstract fun detach(player: j_2)
}
