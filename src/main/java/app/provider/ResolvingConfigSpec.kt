package app.provider

import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetIdParameter
import playback.ValueParameter

object ResolvingConfigSpec : ProcessResolver.ProcessNode {
    /**
     * The asset id must be resolved before this node can run.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(SumoAssetIdParameter.DEFAULT_KEY)

    /**
     * Keys are read from the object after it is initialised, so declaring OUTPUT_KEY last is
     * harmless.
     */
    override fun getRequiredKey(): ExecutorReference.ExecutorReferenceKey {
        return OUTPUT_KEY
    }

    override fun getRequirements(): Set<ExecutorReference.ExecutorReferenceKey> {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = ValueParameter.KEY
}
