/*
 * Groups the providers used for downloads into a set and exposes it through ProcessSetProvider.
 * DownloadCreator takes eleven providers, playbackData among them, and collects them once at
 * construction. Each create() call wraps that one set in a new DownloadProcessSet.
 */
package app.playback.process

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import app.provider.CoreProviderFactory
import app.provider.PlaybackProviderFactory
import app.provider.LinkProcessorProvider
import app.provider.MetadataProcessorProvider
import app.provider.MetadataProviderFactory
import app.provider.ProcessAdsFactory
import app.provider.ProcessCheckingPlaybackResponseFactory
import app.provider.ProcessLookupFactory
import app.provider.ResolvingConfigProvider
import app.provider.SessionProcessorProvider
import dependency.FullProvider

class DownloadProcessSet (processSet: Set<ProcessProvider<out ProcessResolver>>) : ProcessSetProvider {
    /**
     * Stores the given set without copying, so every DownloadProcessSet made by one creator shares
     * the same instance.
     */
    private val processes = processSet

    override fun getProcesses(): Set<ProcessProvider<out ProcessResolver>> = processes

    class DownloadCreator(
        config: ProcessAdsFactory,
        assetInfo: CoreProviderFactory,
        assetInfoMetadata: SessionProcessorProvider,
        assetPermissions: ResolvingConfigProvider,
        downloadResponse: PlaybackProviderFactory,
        playbackInfo: LinkProcessorProvider,
        downloadInfo: ProcessLookupFactory,
        kantar: ProcessCheckingPlaybackResponseFactory,
        startPosition: MetadataProviderFactory,
        metadata: MetadataProcessorProvider,
        val playbackData: FullProvider
    ) : ProcessSetProvider.BaseCreator<ProcessSetProvider>() {
        /**
         * Insertion order is kept, starting with config and ending with playbackData. The declared
         * type is a read-only Set, so nothing can add to it through this reference after the
         * initializer runs.
         */
        private val processes: Set<ProcessProvider<out ProcessResolver>> =
            mutableSetOf(
                config,
                assetInfo,
                assetInfoMetadata,
                assetPermissions,
                downloadResponse,
                playbackInfo,
                downloadInfo,
                kantar,
                startPosition,
                metadata,
                playbackData
            )

        override fun create(): ProcessSetProvider = DownloadProcessSet(processes)
    }
}
