package app.playback.parameters

import app.executor.ExecutorReference
import app.executor.ExecutorReferenceKey
import no.tv2.android.lib.data.sumo.Asset

/**
 * Carries an Asset; SumoAssetIdParameter instead carries a Long assetId.
 */
data class SumoAssetParameter(
    val value: Asset
) : ExecutorReference {
    override val key: ExecutorReferenceKey = Companion

    companion object : ExecutorReferenceKey
}
