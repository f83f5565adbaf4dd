package drm

import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import java.util.UUID

/**
 * Gives the DRM session manager of [sessionManagerProvider] the platform's media DRM for a scheme.
 */
class MediaDrmProvider(private val sessionManagerProvider: ExoDrmSessionManagerProvider) : ExoMediaDrm.Provider {
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm =
        FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(uuid)
}
