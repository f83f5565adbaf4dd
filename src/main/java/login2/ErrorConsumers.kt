package login2

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** The sign-in view models' shared error handlers. */
object ErrorConsumers {
    /** Logs a failure that changes nothing on the screen. */
    val logError = Consumer<Throwable> { Timber.e(it) }
}
