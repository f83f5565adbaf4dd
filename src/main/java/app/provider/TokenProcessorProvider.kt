/*
 * Returns the ProcessLookingUpAsset from the injected Provider on each get() call, and reports
 * ResolvingConfigSpec as its node.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class TokenProcessorProvider(private val provider: Provider<ProcessLookingUpAsset>) : ProcessProvider<ProcessResolver> {
    override val node: ProcessResolver.ProcessNode get() = ResolvingConfigSpec
    override fun get(): ProcessResolver = provider.get()
}
