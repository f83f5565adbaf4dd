/*
 * Base for continuations whose context is always EmptyCoroutineContext: construction throws
 * IllegalArgumentException if the given completion carries any other context.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base class for restricted [Continuation] implementations.
 */
internal abstract class RestrictedContinuation(completion: Continuation<Any?>?) : BaseContinuation(completion) {

    init {
        require(completion === null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
