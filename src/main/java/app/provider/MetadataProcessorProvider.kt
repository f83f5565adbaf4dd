/*
 * Returns the ProcessFetchingExtraInfo from the injected Provider on each get() call, and reports
 * ContentModule as its node.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class MetadataProcessorProvider(
    private val provider: Provider<ProcessFetchingExtraInfo>,
) : ProcessProvider<ProcessResolver> {
    override val node: ProcessResolver.ProcessNode get() = ContentModule
    override fun get(): ProcessResolver = provider.get()
}
