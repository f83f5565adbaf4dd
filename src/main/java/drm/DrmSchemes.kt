package drm

import app.playback2.DrmScheme
import com.google.android.exoplayer2.C
import java.util.UUID

/**
 * Unknown schemes map to UUID_NIL, which callers treat as no usable DRM.
 */
fun DrmScheme.name2Uuid(): UUID = when (this) {
    DrmScheme.PLAY_READY -> C.PLAYREADY_UUID
    DrmScheme.WIDEVINE -> C.WIDEVINE_UUID
    else -> C.UUID_NIL
}

/**
 * A license's scheme number, counted from 1 in [DrmScheme]'s order; other numbers map to UUID_NIL.
 */
fun Int.name2Uuid(): UUID = DrmScheme.entries.getOrNull(this - 1)?.name2Uuid() ?: C.UUID_NIL
