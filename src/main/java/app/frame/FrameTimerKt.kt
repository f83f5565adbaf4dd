package app.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import do_.j_2
import do_.t0_2
import io.o_2
import kotlinx.coroutines.suspendCancellableCoroutine
import ln.g_2

// Choreographer of the main thread, cached on first use.
@Volatile
private var choreographer: Choreographer? = null

@JvmField
val flags: Int = 0

/**
 * Dispatcher for the main looper, or null if it could not be created.
 */
private val mainDispatcher: DelayedDispatcher? = try {
    HandlerContext(
        createMainHandler(
            looper = Looper.getMainLooper(),
            async = true
        ),
        null,
        false
    )
} catch (t: Throwable) {
    // Any failure leaves no main dispatcher instead of failing class initialization.
    null
}


fun scheduleFrame(continuation: j_2<Long>) {
    // Choreographer.getInstance is per-thread and needs a Looper, so the first call must happen on
    // the main thread.
    val cached = choreographer ?: Choreographer.getInstance()!!.also { choreographer = it }
    cached.postFrameCallback(FrameDispatcher(continuation))
}

/**
 * Creates a [Handler] for [looper], asynchronous if [async] is set and the platform allows it.
 */
fun createMainHandler(looper: Looper, async: Boolean): Handler {
    return when {
        !async -> Handler(looper)
        // From API 28 the public createAsync factory builds the asynchronous Handler.
        Build.VERSION.SDK_INT >= 28 -> Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
        else -> {
            // Older releases only offer the hidden (Looper, Callback, boolean) constructor.
            // Passing true makes messages asynchronous, so sync barriers do not hold them back.
            val constructor = try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
            } catch (e: NoSuchMethodException) {
                // Hidden constructor missing, fall back to a plain Handler
                return Handler(looper)
            }
            constructor.newInstance(looper, null, true)
        }
    }
}

suspend fun awaitFrame(): Long {
    return suspendCancellableCoroutine { continuation ->
        val cached = choreographer
        // With a cached Choreographer the callback is posted directly, with no hop to the main
        // thread.
        if (cached != null) {
            cached.postFrameCallback(FrameDispatcher(continuation))
        } else {
            // No Choreographer cached yet: obtain it on the main thread, then post the callback
            t0_2.a
            o_2.a.o1(g_2.a, Runnable { scheduleFrame(continuation) })
        }
    }
}
