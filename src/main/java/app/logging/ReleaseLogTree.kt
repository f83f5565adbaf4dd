package app.logging

import android.util.Log
import java.io.File
import java.time.Instant
import timber.log.Timber

/**
 * Release builds: lines of priority INFO and above are appended to app.log in [logDir]. Past
 * [MAX_BYTES] the file is moved to app.log.old in [cacheDir] and a new one started.
 */
class ReleaseLogTree(private val cacheDir: File, private val logDir: File) : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.INFO

    @Synchronized
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val file = File(logDir.apply { mkdirs() }, "app.log")
        if (file.length() > MAX_BYTES) file.renameTo(File(cacheDir, "app.log.old"))
        val level = "VDIWEA".getOrElse(priority - Log.VERBOSE) { '?' }
        file.appendText("${Instant.now()} $level ${tag ?: "-"}: $message${t?.let { "\n" + Log.getStackTraceString(it) } ?: ""}\n")
    }

    companion object {
        const val MAX_BYTES = 256 * 1024L
    }
}
