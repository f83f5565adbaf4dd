/*
 * Supplies one Handler on the main looper, created at first use without synchronization.
 */
package ui.painter

import android.os.Handler
import android.os.Looper

internal object MainThreadHandler {
    val mainHandler: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE, MainHandlerFactory)

    object MainHandlerFactory : () -> Handler {
        override fun invoke() = Handler(Looper.getMainLooper())
    }
}
