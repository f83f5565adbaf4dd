/*
 * Pairs the SessionSpec node with the injected Provider, and get() returns the Provider's
 * ProcessRetrievingDownload on each call.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class PlaybackProviderFactory(
    private val provider: Provider<ProcessRetrievingDownload>,
) : ProcessProvider<ProcessRetrievingDownload> {

    override val node: ProcessResolver.ProcessNode = SessionSpec

    override fun get(): ProcessRetrievingDownload = provider.get()
}
