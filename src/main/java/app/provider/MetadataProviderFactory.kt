/*
 * Pairs the PlaybackSpec node with the injected Provider, and get() returns the Provider's
 * ProcessRetrievingStartPosition, imported here as StartPositionProcessor, each time.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider
import app.provider.ProcessRetrievingStartPosition as StartPositionProcessor

class MetadataProviderFactory(
    private val provider: Provider<StartPositionProcessor>,
) : ProcessProvider<StartPositionProcessor> {

    override val node: ProcessResolver.ProcessNode = PlaybackSpec

    override fun get(): StartPositionProcessor = provider.get()
}
