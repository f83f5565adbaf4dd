package drm;

import java.util.UUID;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

public final class SecureDrmFactory implements ExoMediaDrm.Provider {
    public final ExoDrmSessionManagerProvider owner;

    /**
     * Throwables from creating the framework DRM or writing its property are caught rather than
     * propagated to the player.
     */
    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        ExoDrmSessionManagerProvider owner = this.owner;
        Object obj = null;
        try {
            FrameworkMediaDrm frameworkDrm = FrameworkMediaDrm.newInstance(uuid);
            obj = frameworkDrm;
            // When forceL3 is set, the security level is forced to L3 before the instance is
            // returned, so sessions opened on it use L3.
            if (owner.drmConfiguration.forceL3) {
                frameworkDrm.mediaDrm.setPropertyString("securityLevel", "L3");
            }
        } catch (Throwable th) {
            obj = ld.w_2.e(th);
        }
        Throwable error = hn.l_2.a(obj);
        if (error != null) {
            jz.a_2.a.e(error);
        }
        if (obj instanceof hn.l_2.a_2) {
            obj = null;
        }
        // This cast relies on obj being a FrameworkMediaDrm or null at this point.
        ExoMediaDrm drm = (FrameworkMediaDrm) obj;
        // Falls back to a no-op DRM when the framework DRM could not be created.
        return drm == null ? new DummyExoMediaDrm() : drm;
    }

    public SecureDrmFactory(ExoDrmSessionManagerProvider exoDrmSessionManagerProvider) {
        this.owner = exoDrmSessionManagerProvider;
    }
}
