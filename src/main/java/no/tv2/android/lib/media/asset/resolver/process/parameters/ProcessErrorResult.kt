package no.tv2.android.lib.media.asset.resolver.process.parameters

import app.tasks.SuspendTask
import executor.ExecutorReference
import items.ItemSource
import kotlinx.coroutines.CancellationException

/**
 * A process's answer that ends the chain: it cancels the resolvers' scope and, caught by the
 * resolver, becomes the task the caller is given ([handle]).
 */
abstract class ProcessErrorResult(message: String?) : CancellationException(message), ExecutorReference {
    override val key: ExecutorReference.Key get() = ProcessErrorKey

    abstract fun handle(resolver: ItemSource): SuspendTask

    companion object ProcessErrorKey : ExecutorReference.ExecutorReferenceKey
}
