/*
 * Binds the RetrievingDownloadSpec node to a ProcessResolver, handing each get call on to the
 * injected provider.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class ProcessFetchingExtraInfoFactory(
    private val provider: Provider<out ProcessResolver>
) : ProcessProvider<ProcessResolver> {

    override val node: ProcessResolver.ProcessNode = RetrievingDownloadSpec
    override fun get(): ProcessResolver = provider.get()
}
