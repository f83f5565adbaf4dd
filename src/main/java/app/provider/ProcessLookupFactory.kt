/*
 * Binds the RetrievingPlaybackSpec node to a ProcessResolver, returning whatever the injected
 * provider yields on each get call.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class ProcessLookupFactory(
    private val provider: Provider<out ProcessResolver>
) : ProcessProvider<ProcessResolver> {

    override val node: ProcessResolver.ProcessNode = RetrievingPlaybackSpec
    override fun get(): ProcessResolver = provider.get()
}
