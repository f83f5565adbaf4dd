package media.info

import app.playback.options.PlaybackOption

/**
 * Equality depends only on channelCount, so two tracks with equal counts compare equal.
 */
data class MediaAudioTrack(
    val channelCount: Int
) : PlaybackOption
