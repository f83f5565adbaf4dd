package crash

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File

/**
 * The app's crash reporting: log lines and non-fatal errors go to Firebase Crashlytics. Where
 * Crashlytics is not started (no Firebase app, or its component is missing) they are dropped. Also
 * names the folders the release log tree writes to.
 */
class CrashReporter(context: Context) {
    private val crashlytics: FirebaseCrashlytics? = runCatching { FirebaseCrashlytics.getInstance() }.getOrNull()

    val cacheDir: File = context.cacheDir
    val logDir: File = File(context.filesDir, "logs")

    fun log(message: String) {
        crashlytics?.log(message)
    }

    fun recordException(t: Throwable) {
        crashlytics?.recordException(t)
    }
}
