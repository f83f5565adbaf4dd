/*
 * Supplies ExoPlayer with a media DRM instance for a given scheme UUID. It is bound to the
 * ExoDrmSessionManagerProvider that owns it.
 */
package drm;

import java.util.UUID;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

public final class SecureDrmFactory implements ExoMediaDrm.Provider {
    public final ExoDrmSessionManagerProvider owner;

    /**
     * Creation is wrapped in a Kotlin Result-style flow. On success, the framework DRM is
     * returned. On any throwable, the error is logged through Timber and a DummyExoMediaDrm is
     * returned instead, so a missing DRM scheme never reaches the caller as an exception.
     */
    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        ExoDrmSessionManagerProvider owner = this.owner;
        Object obj = null;
        try {
            FrameworkMediaDrm frameworkDrm = FrameworkMediaDrm.newInstance(uuid);
            obj = frameworkDrm;
            // When the owner's DRM configuration reports fallback, the security level is forced to
            // L3 before the instance is handed out.
            if (owner.getDrmConfiguration().getDrmFallback()) {
                frameworkDrm.setPropertyString("securityLevel", "L3");
            }
        } catch (Throwable th) {
            // If newInstance threw, obj is still null and nothing is released. If setting the
            // property threw, the half-configured framework DRM is released before the failure
            // replaces it.
            if (obj instanceof FrameworkMediaDrm) {
                ((FrameworkMediaDrm) obj).release();
            }
            obj = kotlin.ResultKt.createFailure(th);
        }
        Throwable error = obj instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) obj).exception : null;
        if (error != null) {
            timber.log.Timber.e(error);
        }
        if (obj instanceof kotlin.Result.Failure) {
            obj = null;
        }
        // The cast cannot fail here, because a failure was replaced by null just above and the
        // only other value is a FrameworkMediaDrm.
        ExoMediaDrm drm = (FrameworkMediaDrm) obj;
        // Falls back to a no-op DRM when the framework DRM could not be created.
        return drm == null ? new DummyExoMediaDrm() : drm;
    }

    public SecureDrmFactory(ExoDrmSessionManagerProvider exoDrmSessionManagerProvider) {
        this.owner = exoDrmSessionManagerProvider;
    }
}
