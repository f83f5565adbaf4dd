/*
 * Returns the AssetMetadataProcessor from the injected Provider on each get(), reporting
 * CoreModule, the node that processor returns from getNode.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class SessionProcessorProvider(private val provider: Provider<AssetMetadataProcessor>) : ProcessProvider<ProcessResolver> {
    override val node: ProcessResolver.ProcessNode get() = CoreModule
    override fun get(): ProcessResolver = provider.get()
}
