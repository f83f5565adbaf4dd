package drm

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

sealed class PlayerBinding {
    /**
     * The media item is added to the player on attach and removed from it on detach.
     */
    data class FromMediaItem(val mediaItem: MediaItem) : PlayerBinding() {
        override fun attach(player: ExoPlayer) {
            player.addMediaItem(mediaItem)
        }

        override fun detach(player: ExoPlayer) {
            for (i in player.mediaItemCount - 1 downTo 0) {
                if (player.getMediaItemAt(i) == mediaItem) {
                    player.removeMediaItem(i)
                    return
                }
            }
        }
    }

    abstract fun attach(player: ExoPlayer)

    abstract fun detach(player: ExoPlayer)
}
