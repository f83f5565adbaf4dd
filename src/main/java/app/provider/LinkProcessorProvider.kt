/*
 * Returns the ProcessCheckingPlaybackResponse from the injected Provider on each get() call, and
 * reports MetadataModule as its node.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class LinkProcessorProvider(private val provider: Provider<ProcessCheckingPlaybackResponse>) : ProcessProvider<ProcessResolver> {
    override val node: ProcessResolver.ProcessNode get() = MetadataModule
    override fun get(): ProcessResolver = provider.get()
}
