/*
 * Pairs the StreamIdSpec node with the injected Provider; get() hands out the Provider's
 * ProcessRetrievingAssetInfo on each call.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class CoreProviderFactory(
    private val provider: Provider<ProcessRetrievingAssetInfo>
) : ProcessProvider<ProcessRetrievingAssetInfo> {

    override val node: ProcessResolver.ProcessNode = StreamIdSpec

    override fun get(): ProcessRetrievingAssetInfo {
        return provider.get()
    }
}
