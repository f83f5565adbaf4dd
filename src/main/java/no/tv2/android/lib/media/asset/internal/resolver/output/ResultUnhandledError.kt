package no.tv2.android.lib.media.asset.internal.resolver.output

import app.tasks.FatalTask
import app.tasks.SuspendTask
import executor.ObjectExecutorReference
import items.ItemSource
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

/**
 * Any failure of a process chain that is not a process's own error result: the caller gets a
 * [FatalTask].
 */
class ResultUnhandledError(
    override val cause: Throwable,
    val inputKey: ObjectExecutorReference
) : ProcessErrorResult(cause.toString()) {
    override fun handle(resolver: ItemSource): SuspendTask = FatalTask(cause)
}
