/*
 * Binds the RetrievingBasicPlaybackSpec node to a ProcessResolver, returning whatever the injected
 * provider gives; the provider may supply any ProcessResolver subtype.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class ProcessCheckingPlaybackResponseFactory(
    private val provider: Provider<out ProcessResolver>
) : ProcessProvider<ProcessResolver> {

    override val node: ProcessResolver.ProcessNode = RetrievingBasicPlaybackSpec
    override fun get(): ProcessResolver = provider.get()
}
