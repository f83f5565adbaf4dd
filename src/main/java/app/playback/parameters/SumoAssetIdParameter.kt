package app.playback.parameters

import executor.ExecutorReference
import executor.ExecutorReference.ExecutorReferenceKey

data class SumoAssetIdParameter(
    val assetId: Long
) : ExecutorReference {
    /**
     * A getter with no backing field, returning Companion on every call.
     */
    override val key: ExecutorReferenceKey
        get() = Companion

    companion object : ExecutorReferenceKey
}
