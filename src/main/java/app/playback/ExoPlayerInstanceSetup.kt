package app.playback

import app.playback.items.PlayerOptionItem
import app.playback.options.MediaItem
import ca.d_2
import com.google.android.exoplayer2.j_2

class ExoPlayerInstanceSetup(
    private val player: j_2,
    private val playerView: d_2,
    private val mediaItems: List<MediaItem>,
) {
    fun setup() {
        // The flag is only set while the player is not muted.
        player.R(playerView, player.getVolume() > 0f)
        player.b(true)
        // Only the first PlayerOptionItem among the media items is applied; with none, h is never
        // called.
        mediaItems.filterIsInstance<PlayerOptionItem>().firstOrNull()?.let { streamItem ->
            player.h(streamItem.option())
        }
    }
}
