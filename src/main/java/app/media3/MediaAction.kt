/*
 * Chooses the media to open: a video by assetId, or none.
 */
package app.media3

sealed class MediaAction {
    data class Video(val assetId: Int) : MediaAction()
    object NoMedia : MediaAction()
}
