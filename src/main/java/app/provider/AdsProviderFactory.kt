/*
 * Supplies the ExternalDataSpec node and, on every get(), whatever the injected Provider returns
 * for ProcessRetrievingPlayback.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class AdsProviderFactory(
    private val provider: Provider<ProcessRetrievingPlayback>,
) : ProcessProvider<ProcessRetrievingPlayback> {

    override val node: ProcessResolver.ProcessNode = ExternalDataSpec

    override fun get(): ProcessRetrievingPlayback = provider.get()
}
