/*
 * Gives a continuation a fixed coroutine context and lazily wraps it with that context's
 * ContinuationInterceptor. The wrapper is cached, so later calls return the same object, and it is
 * handed back to the interceptor on release.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for [Continuation] implementations that support [ContinuationInterceptor]
 * interception and carry their [context].
 */
internal abstract class InterceptableContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    @Transient
    private var intercepted: Continuation<Any?>? = null

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    /**
     * The interceptor is asked only while the cache is null; with no interceptor in the context,
     * the continuation itself is cached.
     */
    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // The !! holds because a cached value other than this can only come from the interceptor;
        // afterwards intercepted() returns the CompletedContinuation marker instead of asking
        // again.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
