/*
 * Carries a numeric asset id as an executor reference.
 */
package app.playback.parameters

import executor.ExecutorReference
import executor.ExecutorReference.ExecutorReferenceKey

data class SumoAssetIdParameter(
    val assetId: Long
) : ExecutorReference {
    /**
     * The key is a getter that returns DEFAULT_KEY on each read instead of storing it.
     */
    override val key: ExecutorReferenceKey
        get() = DEFAULT_KEY

    companion object DEFAULT_KEY : ExecutorReferenceKey
}
