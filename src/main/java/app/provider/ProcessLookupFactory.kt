package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import inject.Provider

/**
 * Serves the RetrievingPlaybackSpec node with whatever the injected provider returns.
 */
class ProcessLookupFactory(
    private val provider: Provider<ProcessRetrievingPlayback>
) : ProcessProvider {

    override val node: ProcessResolver.ProcessNode = RetrievingPlaybackSpec
    override fun get(): ProcessResolver = provider.get()
}
