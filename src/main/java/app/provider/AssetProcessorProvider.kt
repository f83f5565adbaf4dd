/*
 * Returns whatever ProcessCheckingSubscriptionLimit the injected Provider supplies on each get()
 * call, and reports AdsModule as its node.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class AssetProcessorProvider(
    private val provider: Provider<ProcessCheckingSubscriptionLimit>
) : ProcessProvider<ProcessResolver> {
    override val node: ProcessResolver.ProcessNode get() = AdsModule
    override fun get(): ProcessResolver = provider.get()
}
