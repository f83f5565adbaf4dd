/*
 * Collects a fixed group of process providers into one set and exposes it through
 * ProcessSetProvider. AssetCreator takes each provider in its constructor and gathers them once.
 * Its create() wraps that set in a new AssetProcessSet, whose getProcesses() returns the set as it
 * is.
 */
package app.playback.process

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import app.provider.ContentProviderFactory
import app.provider.CoreProviderFactory
import app.provider.LinkProcessorProvider
import app.provider.MetadataProcessorProvider
import app.provider.ProcessAdsFactory
import app.provider.ProcessCheckingPlaybackResponseFactory
import app.provider.TokenProcessorProvider
import dependency.CoreProvider

class AssetProcessSet (processSet: Set<ProcessProvider<out ProcessResolver>>) : ProcessSetProvider {
    /**
     * Keeps the caller's set by reference, so any later change to that set shows through
     * getProcesses().
     */
    private val processes = processSet

    override fun getProcesses(): Set<ProcessProvider<out ProcessResolver>> = processes

    class AssetCreator(
        assetInfo: CoreProviderFactory,
        playbackResponse: ContentProviderFactory,
        playbackInfo: LinkProcessorProvider,
        metadata: MetadataProcessorProvider,
        offline: TokenProcessorProvider,
        parseKantar: ProcessCheckingPlaybackResponseFactory,
        config: ProcessAdsFactory,
        val playbackData: CoreProvider
    ) : ProcessSetProvider.BaseCreator<ProcessSetProvider>() {
        /**
         * mutableSetOf keeps insertion order, so iteration reaches config before parseKantar even
         * though the parameters list them the other way round; an argument equal to an earlier one
         * is stored only once.
         */
        private val processes: Set<ProcessProvider<out ProcessResolver>> =
            mutableSetOf(
                assetInfo,
                playbackResponse,
                playbackInfo,
                metadata,
                offline,
                config,
                parseKantar,
                playbackData
            )

        override fun create(): ProcessSetProvider = AssetProcessSet(processes)
    }
}
