/*
 * Wraps any object as an ExecutorReference whose key is the shared companion; equality follows the
 * wrapped object.
 */
package executor

import executor.ExecutorReference

data class ObjectExecutorReference(private val reference: Any) : ExecutorReference {
    companion object ExecutorReferenceCompanion : ExecutorReference.ExecutorReferenceKey
    override val key: ExecutorReference.ExecutorReferenceKey = ExecutorReferenceCompanion

    override fun toString(): String = "ExecutorReference(reference=$reference)"
}
