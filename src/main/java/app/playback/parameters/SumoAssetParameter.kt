/*
 * Wraps an Asset as an executor reference under one companion key shared by every instance.
 */
package app.playback.parameters

import executor.ExecutorReference
import executor.ExecutorReference.ExecutorReferenceKey
import no.tv2.android.lib.data.sumo.Asset

data class SumoAssetParameter(
    val value: Asset
) : ExecutorReference {
    override val key: ExecutorReferenceKey = DEFAULT_KEY

    companion object DEFAULT_KEY : ExecutorReferenceKey
}
