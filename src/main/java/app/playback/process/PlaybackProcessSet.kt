/*
 * Collects four providers into one set that create() wraps in a PlaybackProcessSet: asset info,
 * playback response, playback info and playbackData.
 */
package app.playback.process

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import app.provider.CoreProviderFactory
import app.provider.LinkProcessorProvider
import app.provider.PlaybackProviderFactory
import dependency.LightProvider

class PlaybackProcessSet (processSet: Set<ProcessProvider<out ProcessResolver>>) : ProcessSetProvider {
    private val processes = processSet

    override fun getProcesses(): Set<ProcessProvider<out ProcessResolver>> = processes

    class PlaybackCreator(
        assetInfo: CoreProviderFactory,
        playbackResponse: PlaybackProviderFactory,
        playbackInfo: LinkProcessorProvider,
        val playbackData: LightProvider
    ) : ProcessSetProvider.BaseCreator<ProcessSetProvider> () {
        /**
         * Built once per creator, so repeated create() calls reuse this set, and equal arguments
         * would collapse into a single entry.
         */
        private val processes: Set<ProcessProvider<out ProcessResolver>> =
            mutableSetOf(
                assetInfo,
                playbackResponse,
                playbackInfo,
                playbackData
            )

        override fun create(): ProcessSetProvider = PlaybackProcessSet(processes)
    }
}
