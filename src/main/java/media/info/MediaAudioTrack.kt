/*
 * Value holding an audio track's channel count, and usable wherever a PlayerSetting is expected.
 */
package media.info


data class MediaAudioTrack(
    val channelCount: Int
) : app.playback.options.PlayerSetting
