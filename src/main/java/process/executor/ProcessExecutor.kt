package process.executor

import executor.ExecutorReference
import executor.ExecutorResult as ProcessResult
import app.asset.process.ProcessResolver
import executor.ObjectExecutorReference
import app.asset.store.ResultsStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import no.tv2.android.lib.media.asset.internal.resolver.output.ResultUnhandledError
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

class ProcessExecutor(
    val resolvers: Set<ProcessResolver>,
    inputParameters: Set<ExecutorReference>
) {
    /**
     * Joins input hash codes in set order; hashes 12 and 345 give "12345".
     */
    private val inputKey = ObjectExecutorReference(inputParameters.fold(StringBuilder()) { builder, parameter -> builder.append(parameter.hashCode()) }.toString())
    internal val results = ResultsStore(inputParameters + inputKey)

    /**
     * Launches all [ProcessResolver]s immediately, and waits on returning results from original input params.
     */
    suspend fun start(): ProcessResult {
        // first() throws if no ProcessResult is produced, and that exception is wrapped below.
        return try {
            coroutineScope {
                LaunchProcessesCoroutine(this@ProcessExecutor).invoke(this)
            }
                .filterIsInstance(ProcessResult::class.java)
                .first()
        } catch (e: Exception) {
            // Error results and cancellation are rethrown unchanged; any other failure is wrapped
            // with the input key.
            throw (e as? ProcessErrorResult) ?: (e as? CancellationException) ?: ResultUnhandledError(e, inputKey)
        }
    }
}
