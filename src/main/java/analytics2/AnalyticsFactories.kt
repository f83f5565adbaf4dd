package analytics2

import app.analytics2.FirebaseAnalyticsTracker
import app.factory2.Logger2
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider
import timber.log.Timber

/**
 * The analytics library's switching factory (Dagger's form, the last argument picks what get()
 * builds): 3 the app's Firebase tracker over the library's FirebaseAnalytics, logging as the app's
 * logger does.
 */
class DataFactory(private val first: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        else -> FirebaseAnalyticsTracker(first.get() as FirebaseAnalytics, TimberLogger)
    }
}

/** The library's logger: each line goes to the planted Timber trees, as the app's logger sends it. */
object TimberLogger : Logger2 {
    override fun log(message: String, vararg args: Any?) = Timber.d(message, *args)
    override fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
    override fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    override fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
    override fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
    override fun e(message: String, vararg args: Any?) = Timber.e(message, *args)
    override fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    override fun error(throwable: Throwable, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
    override fun logError(t: Throwable, message: String?) = Timber.e(t, message)
}
