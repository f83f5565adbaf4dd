/*
 * Decides once whether a DRM failure should switch to fallback; the flag starts from the device's
 * widevineL3 config value and is otherwise set by the first DRM session error.
 */
package drm

import app.config.ConfigApi
import app.playback.options.PlayerSetting as PlaybackOption
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.DrmSession
import playback.DrmPlaybackOption

class DrmErrorPolicy(val configControllerApi: ConfigApi, playbackOptions: List<PlaybackOption>) {

    private val drmOption = playbackOptions.filterIsInstance<DrmPlaybackOption>().firstOrNull()

    var drmFallback = configControllerApi.currentConfig()?.device?.widevineL3 ?: false

    /**
     * Returns true only for the first ExoPlaybackException caused by a DrmSessionException; once
     * drmFallback is true, from config or an earlier error, every later call returns false.
     */
    fun handleDrmError(error: Throwable): Boolean {
        if (drmFallback) return false
        if (error is ExoPlaybackException && error.cause is DrmSession.DrmSessionException) {
            drmFallback = true
            return true
        }
        return false
    }
}
