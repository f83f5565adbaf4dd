/*
 * Passes asset info through the executor under one shared KEY; equal asset infos make equal
 * parameters.
 */
package playback

import app.offline.SumoAssetInfo
import executor.ExecutorValueReference

data class SumoAssetInfoParameter(override val value: SumoAssetInfo) : ExecutorValueReference {
    override val key: ExecutorValueReference.ValueReferenceKey = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
