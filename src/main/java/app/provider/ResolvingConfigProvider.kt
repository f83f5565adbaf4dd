package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver

class ResolvingConfigProvider(private val provider: Provider<ParentalControlProcessor>) : ProcessProvider<Nothing> {
    private val spec: ProcessResolver.ProcessNode = AssetSpec

    override fun getNode(): ProcessResolver.ProcessNode {
        return spec
    }

    /**
     * Each call delegates to the injected provider, so that provider decides whether instances are
     * reused.
     */
    override fun get(): ProcessResolver {
        return provider.get()
    }
}
