/*
 * Value describing a subtitle track: whether it is a caption, plus an optional language.
 */
package media.info

data class MediaSubtitleTrack(
    val isCaption: Boolean,
    val language: String?
)
