/*
 * Builds the DRM session manager that ExoPlayer asks for with each media item. An item without a
 * DRM configuration or license URI gets DRM_UNSUPPORTED. Any other item gets a
 * DefaultDrmSessionManager whose LicenseDrmCallback runs a license lambda at each key request.
 * That lambda prefers a license fetched from the playback data that was active when get ran, and
 * otherwise falls back to the media item's own DRM parameters. The error policy's config
 * controller also decides whether clear tracks use DRM sessions.
 */
package drm

import app.coroutines.AppCoroutineDispatchers
import app.player.metadata.AdInfoData
import app.playback2.LicenseFetcher
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.upstream.HttpDataSource
import dagger.Lazy
import events.PlayerEvents
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

class ExoDrmSessionManagerProvider(
    val drmConfiguration: DrmErrorPolicy,
    private val playerSourceProvider: Provider<HttpDataSource.Factory>,
    private val events: Lazy<PlayerEvents>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : DrmSessionManagerProvider {
    override fun get(mediaItem: MediaItem): DrmSessionManager {
        val drmConfig = mediaItem.playbackProperties?.drmConfiguration
        return if (drmConfig != null
            && drmConfig.licenseUri != null
        ) {
            // Try to get the license from the playback data, fall back to the drm params of the media item
            val licenseUrl = drmConfig.licenseUri

            // Captured once per get call, so later key requests use this snapshot, not whatever
            // playback data is active by then.
            val startingPlaybackData = events.get().playbackDataEvent.value.currentActive
            val httpSourceFactory = playerSourceProvider.get()
            val sessionManagerBuilder = DefaultDrmSessionManager.Builder()

            // Does the playback data carry an ad tag?
            val useDrmSessionForClearContent =
                startingPlaybackData?.extras?.filterIsInstance<AdInfoData>()?.firstOrNull()?.adTagUri?.isNotEmpty()
                    ?.takeIf { it } ?: false
            if (useDrmSessionForClearContent) {
                // Clear video and audio tracks go through DRM sessions only when an ad tag exists
                // and the device config does not set the flag to false; a missing config counts as
                // true.
                val clearContentEnabled = drmConfiguration.configControllerApi.currentConfig()
                    ?.device?.useDrmSessionsForClearContent ?: true
                if (clearContentEnabled) {
                    sessionManagerBuilder.setUseDrmSessionsForClearContent(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO)
                }
            }
            sessionManagerBuilder.setUuidAndExoMediaDrmProvider(drmConfig.uuid, MediaDrmProvider(this))
            val callBack = LicenseDrmCallback(
                licenseUrl.toString(), httpSourceFactory
            ) {
                // Playback data flagged as containing ads is skipped, so its key requests always
                // use the media item's DRM parameters.
                val retrievedPlaybackData = startingPlaybackData?.takeUnless { it.containsAds.value }
                val retrievedLicense =
                    (retrievedPlaybackData?.currentItem as? LicenseFetcher)?.let { licenseFetcher ->
                        runBlocking(appCoroutineDispatchers.ioDispatcher) {
                            licenseFetcher.fetchLicense()
                        }
                    }
                val licenseDetails = retrievedLicense?.let {
                    // A license type that maps to UUID_NIL yields no DrmLicense, which sends this
                    // request to the fallback below.
                    val uuid = it.licenseType.name2Uuid().takeUnless { scheme -> scheme == C.UUID_NIL }
                    uuid?.let { licenseUuid ->
                        DrmLicense(
                            it.uri,
                            licenseUuid,
                            it.headersMap ?: mapOf()
                        )
                    }
                }
                // Fallback built from the media item's license URI, UUID and request headers.
                licenseDetails ?: DrmLicense(drmConfig.licenseUri.toString(), drmConfig.uuid, drmConfig.requestHeaders)
            }
            val manager = sessionManagerBuilder.build(callBack)
            // Play with the stored keys when the configuration carries a key set id
            drmConfig.keySetId?.let { manager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it) }
            manager
        } else {
            DrmSessionManager.DRM_UNSUPPORTED
        }
    }
}
