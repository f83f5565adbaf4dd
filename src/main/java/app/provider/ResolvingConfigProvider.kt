/*
 * Hands out ProcessResolver instances from an injected Provider of ParentalControlProcessor and
 * reports AssetSpec as their node.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class ResolvingConfigProvider(private val provider: Provider<ParentalControlProcessor>) : ProcessProvider<ProcessResolver> {
    private val spec: ProcessResolver.ProcessNode = AssetSpec

    override val node: ProcessResolver.ProcessNode get() {
        return spec
    }

    override fun get(): ProcessResolver {
        // Each call goes back to the provider, so whether it returns a fresh instance depends on
        // how that provider is bound.
        return provider.get()
    }
}
