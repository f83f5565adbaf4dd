/*
 * Declares a node that needs only SumoAssetIdParameter.DEFAULT_KEY and supplies
 * ValueParameter.KEY.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetIdParameter
import playback.ValueParameter

object ResolvingConfigSpec : ProcessResolver.ProcessNode {
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(SumoAssetIdParameter.DEFAULT_KEY)

    override val requiredKey: ExecutorReference.ExecutorReferenceKey get() {
        return OUTPUT_KEY
    }

    override val requirements: Set<ExecutorReference.ExecutorReferenceKey> get() {
        return DEPENDENCIES
    }

    /**
     * This is declared after the getters, which works because requiredKey reads it on each call,
     * after the object has finished initialising.
     */
    private val OUTPUT_KEY = ValueParameter.KEY
}
