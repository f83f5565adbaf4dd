package logging

import timber.log.Timber

/** The app's static log facade; messages go to Timber. */
object AppLogger {
    fun log(message: String) = Timber.d(message)
    fun log(error: Throwable, message: String) = Timber.e(error, message)
    fun logError(error: Throwable, message: String) = log(error, message)
    fun info(message: String) = Timber.i(message)
    fun error(message: String) = Timber.e(message)
    fun error(error: Throwable) = Timber.e(error)
    fun error(error: Throwable, message: String) = Timber.e(error, message)
    fun warn(message: String) = Timber.w(message)
    // The names the sign-in library's files call (AppLogger.e, AppLogger.instance.d).
    fun e(error: Throwable) = Timber.e(error)
    fun e(message: String) = Timber.e(message)
    fun d(message: String) = Timber.d(message)
    val instance: AppLogger get() = this
    // The sign-in screens' names (AppLogger.logger, then tag and debug).
    val logger: AppLogger get() = this
    fun tag(tag: String) = Timber.tag(tag)
    fun debug(message: String) = Timber.d(message)
    // The sign-in library's error consumer logs a failed subscription at debug level.
    fun debug(error: Throwable) = Timber.d(error)
}
