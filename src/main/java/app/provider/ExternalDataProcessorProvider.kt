/*
 * Supplies ProcessorSet instances under PlaybackModule, each time merging this provider's
 * externalData into the instance's externalDataSource.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class ExternalDataProcessorProvider(private val provider: Provider<ProcessorSet>) : ProcessProvider<ProcessResolver> {
    val externalData = mutableMapOf<String, () -> Any>()
    override val node: ProcessResolver.ProcessNode get() = PlaybackModule
    /**
     * Matching keys overwrite existing entries; the lambdas are stored, not called.
     */
    override fun get(): ProcessResolver = provider.get().apply { externalDataSource += externalData }
}
