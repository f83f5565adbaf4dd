/*
 * Builds the set of process providers used for casting and wraps it in a CastProcessSet.
 * CastCreator puts sixteen arguments, playbackData among them, into a mutable set. Its init block
 * then checks the optional multistream API and may register the cast data's key on playbackData's
 * feature list. create() hands that same set instance to each new CastProcessSet.
 */
package app.playback.process

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import app.executor.ExecutorKeys
import app.multistream.api.MultistreamPresentationApi
import app.provider.AssetProcessorProvider
import app.provider.CoreProviderFactory
import app.provider.ExternalDataProcessorProvider
import app.provider.AdsProviderFactory
import app.provider.LinkProcessorProvider
import app.provider.MetadataProcessorProvider
import app.provider.MetadataProviderFactory
import app.provider.ProcessAdsFactory
import app.provider.ProcessCheckingPlaybackResponseFactory
import app.provider.ProcessFetchingExtraInfoFactory
import app.provider.ProgressProcessorProvider
import app.provider.PlaybackProcessorProvider
import app.provider.ResolvingConfigProvider
import app.provider.SessionProcessorProvider
import app.provider.TokenProcessorProvider
import dependency.ExtendedProvider

class CastProcessSet (processSet: Set<ProcessProvider<out ProcessResolver>>) : ProcessSetProvider {
    private val processes = processSet

    override fun getProcesses(): Set<ProcessProvider<out ProcessResolver>> = processes

    class CastCreator(
        multistream: MultistreamPresentationApi?,
        assetInfo: CoreProviderFactory,
        config: ProcessAdsFactory,
        playbackResponse: AdsProviderFactory,
        playbackInfo: LinkProcessorProvider,
        permissions: ResolvingConfigProvider,
        metadata: MetadataProcessorProvider,
        assetInfoMetadata: SessionProcessorProvider,
        analyticsInfo: ProgressProcessorProvider,
        parseAdInfo: PlaybackProcessorProvider,
        parseKantar: ProcessCheckingPlaybackResponseFactory,
        startPosition: MetadataProviderFactory,
        extra: AssetProcessorProvider,
        liveMetadata: ProcessFetchingExtraInfoFactory,
        offline: TokenProcessorProvider,
        customCastData: ExternalDataProcessorProvider,
        val playbackData: ExtendedProvider
    ) : ProcessSetProvider.BaseCreator<ProcessSetProvider> () {
        /**
         * Typed as MutableSet, unlike the read-only sets in the other creators, so that the init
         * block below can call add on it.
         */
        private val processes: MutableSet<ProcessProvider<out ProcessResolver>> =
            mutableSetOf(
                assetInfo,
                config,
                playbackResponse,
                playbackInfo,
                permissions,
                metadata,
                assetInfoMetadata,
                analyticsInfo,
                parseAdInfo,
                parseKantar,
                customCastData,
                startPosition,
                extra,
                liveMetadata,
                offline,
                playbackData
            )

        /**
         * Must stay below the processes initializer. Kotlin runs property initializers and init
         * blocks in declaration order, so if this block came first, processes would still be null
         * when it runs.
         */
        init {
            // With multistream available, a named key of the cast data is also registered as a playback feature
            multistream?.let {
                processes.add(customCastData)
                (customCastData.requirements.getKey() as? ExecutorKeys.Named)?.run {
                    playbackData.extras.features.add(this)
                }
            }
        }

        override fun create(): ProcessSetProvider = CastProcessSet(processes)
    }
}
