/*
 * Returns the AssetTitleHandler from the injected Provider on each get() call, and reports
 * RetrievingAssetInfoSpec as its node.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class ProgressProcessorProvider(private val provider: Provider<AssetTitleHandler>) : ProcessProvider<ProcessResolver> {
    override val node: ProcessResolver.ProcessNode get() = RetrievingAssetInfoSpec
    override fun get(): ProcessResolver = provider.get()
}
