/*
 * Registers a ProcessResolver under the StartPositionSpec node, handing each get call on to the
 * injected provider of ProcessResolvingConfig.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class ProcessAdsFactory(
    private val provider: Provider<ProcessResolvingConfig>
) : ProcessProvider<ProcessResolver> {

    override val node: ProcessResolver.ProcessNode = StartPositionSpec
    override fun get(): ProcessResolver = provider.get()
}
