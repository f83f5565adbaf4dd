/*
 * Acts as an ExoMediaDrm.Provider through the shared INSTANCE. Each acquire call opens a
 * FrameworkMediaDrm for the scheme UUID; if the device rejects the scheme, it logs the UUID and
 * returns a non-null dummy.
 */
package app.shape;

import android.util.Log;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.UUID;

import app.motion.IntHashing;

/** Provides {@link FrameworkMediaDrm} instances, falling back to a dummy when the DRM scheme is unsupported. */
public final class FrameworkMediaDrmFactory implements ExoMediaDrm.Provider {

  public static final FrameworkMediaDrmFactory INSTANCE = new FrameworkMediaDrmFactory();

  @Override
  public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
    try {
      return FrameworkMediaDrm.newInstance(uuid);
    } catch (UnsupportedDrmException e) {
      // 53 is the length of the fixed message plus the closing period, and it is used to presize
      // the builder together with the UUID text.
      Log.e("FrameworkMediaDrm", new StringBuilder(53 + String.valueOf(uuid).length()).append("Failed to instantiate a FrameworkMediaDrm for uuid: ").append(uuid).append(".").toString());
      return new DummyExoMediaDrm();
    }
  }

  public static int[] getSupportedTypes() {
    return IntHashing.values(8);
  }
}
