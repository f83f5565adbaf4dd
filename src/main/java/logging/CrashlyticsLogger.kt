/*
 * Each level writes the raw message and arguments to Timber. Info, warn and error also copy a
 * formatted line to the crash reporter's log. Error with a throwable also hands it to logError,
 * which decides whether to record it. Debug-level calls reach only Timber.
 */
package logging

import app.factory2.Logger2
import app.logging.LogTreeProvider
import core.providers.ErrorResolver
import core.providers.ResolvedError
import crash.CrashReporter
import timber.log.Timber

/**
 * The app's [Logger2]: lines go to the planted Timber trees; info and above also to the crash
 * reporter's log. Errors the [errorResolver] cannot place (not network, not cancellation) are
 * recorded as non-fatal. Also gives the release log tree its folders.
 */
class CrashlyticsLogger(
    private val crashReporter: CrashReporter,
    private val errorResolver: ErrorResolver,
) : Logger2, LogTreeProvider {

    /**
     * Both folders are read from the crash reporter on each access rather than stored.
     */
    override val cacheDir get() = crashReporter.cacheDir
    override val logDir get() = crashReporter.logDir

    override fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    override fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    override fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    override fun info(message: String, vararg args: Any?) {
        Timber.i(message, *args)
        crashReporter.log(format(message, args))
    }

    override fun warn(message: String, vararg args: Any?) {
        Timber.w(message, *args)
        crashReporter.log(format(message, args))
    }

    override fun warn(throwable: Throwable, message: String) {
        Timber.w(throwable, message)
        crashReporter.log(message)
    }

    override fun e(message: String, vararg args: Any?) = error(message, *args)

    override fun error(message: String, vararg args: Any?) {
        Timber.e(message, *args)
        crashReporter.log(format(message, args))
    }

    override fun error(t: Throwable, message: String, vararg args: Any?) {
        Timber.e(t, message, *args)
        crashReporter.log(format(message, args))
        // Recording goes through logError, so the non-fatal rule sits in one place.
        logError(t)
    }

    override fun logError(t: Throwable, message: String?) {
        message?.let { crashReporter.log(it) }
        // Only UnknownError results are recorded. An error the resolver places still has its
        // message logged, but no exception is recorded.
        if (errorResolver.resolve(t) is ResolvedError.UnknownError) crashReporter.recordException(t)
    }

    private fun format(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else runCatching { message.format(*args) }.getOrDefault(message)
}
