/*
 * Turns PlaybackData into a PlayerBinding around an ExoPlayer MediaItem. The item takes the asset
 * id as media id and the playback data as tag, plus an ad tag when the options do not block it.
 * Its URI and MIME type come from the current item's URL, and its DRM fields come from the current
 * item's license. ExoDrmSessionManagerProvider later reads those DRM fields to build the session
 * manager.
 */
package drm

import android.net.Uri
import logging.AppLogger
import app.misc.isNotBlocked
import app.offline2.AssetOfflineInfo
import app.player.metadata.AdInfoData
import app.playback.options.PlayerSetting as PlaybackOption
import app.playback2.PlaybackData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util

class MediaItemBuilder(
    private val playbackOptions: List<PlaybackOption>,
    private val sourceFactoryConfig: SourceFactoryConfig
) {
    fun buildSource(playbackData: PlaybackData): PlayerBinding {
        val offlineInfo = playbackData.extras.filterIsInstance<AssetOfflineInfo>().firstOrNull()
        val mediaItemBuilder = MediaItem.Builder()
            .setMediaId(playbackData.asset.id.toString())
            .setTag(playbackData)

        if (playbackOptions.isNotBlocked()) {
            playbackData.extras.filterIsInstance<AdInfoData>()
                .firstOrNull()?.adTagUri?.let {
                    AppLogger.e("Parsing ad for tag: $it")
                    mediaItemBuilder.setAdTagUri(it)
                }
        }

        // A missing url2 becomes an empty string rather than null.
        val url: String = playbackData.currentItem.url2 ?: ""

        // DASH, HLS or plain URL
        fun getMimeType(type: Int) = when (type) {
            C.TYPE_DASH -> MimeTypes.APPLICATION_MPD
            C.TYPE_HLS -> MimeTypes.APPLICATION_M3U8
            C.TYPE_OTHER -> null
            else ->
                throw IllegalArgumentException(
                    "Cannot play content from url $url. This content type is not supported."
                )
        }

        val mime = getMimeType(Util.inferContentType(url))
        if (mime != null) {
            mediaItemBuilder.setUri(url)
            mediaItemBuilder.setMimeType(mime)
        }
        // With no known MIME type, the URI is set without one, so ExoPlayer has to determine the
        // format itself.
        if (mime == null) {
            mediaItemBuilder.setUri(Uri.parse(url))
        }

        // DRM configuration from the license of the current item
        val license = playbackData.currentItem.license
        if (license != null) {
            // A license whose type maps to UUID_NIL leaves the item without a DRM configuration,
            // so the session manager provider returns DRM_UNSUPPORTED for it.
            val licenseUuid = license.licenseType.name2Uuid().takeUnless { it == C.UUID_NIL }
            if (licenseUuid != null) {
                mediaItemBuilder.setDrmLicenseUri(license.uri)
                mediaItemBuilder.setDrmUuid(licenseUuid)
                mediaItemBuilder.setDrmLicenseRequestHeaders(license.headersMap)
            }
        }

        return PlayerBinding.FromMediaItem(mediaItemBuilder.build())
    }
}
