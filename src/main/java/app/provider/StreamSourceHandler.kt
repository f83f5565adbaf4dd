/*
 * Chooses an ad-tracking slot for a stream from its playback info and asset metadata, with
 * RetrievingBasicPlaybackSpec as its node. A live stream gets a polling AlvaRenHolder, any other
 * stream gets a KantarStaticSlot, and the result is always wrapped in the ad-slot parameter,
 * possibly holding null.
 */
package app.provider

import app.asset.ContentServiceHolder
import executor.ExecutorReference
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import app.ads.KantarStaticSlot
import alvaren.AlvaRenHolder
import playback.AssetMetadataParameter
import playback.AdSlotParameter as ValueParameterE

class StreamSourceHandler(
    private val alvaRenTrackingUseCase: ContentServiceHolder
) : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = RetrievingBasicPlaybackSpec

    override suspend fun findMatchingProcess(parameters: Set<ExecutorReference>): ValueParameterE {

        // Both lookups use first(), so a missing PlaybackInfoParameter or AssetMetadataParameter
        // throws NoSuchElementException.
        val playbackInfo = parameters.filterIsInstance<PlaybackInfoParameter>()
            .first()
            .value

        val metadata = parameters.filterIsInstance<AssetMetadataParameter>()
            .first()
            .value
            .metadata

        // No metadata or no tvov block gives a null slot; isLive must be exactly true, so a null
        // isLive takes the non-live branch.
        val trackerSlot = metadata?.tvov?.let { adTracking ->
            if (playbackInfo.isLive == true) {
                // A null or blank poll_url gives no slot rather than a holder without a URL.
                adTracking.poll_url
                    ?.takeUnless(String::isBlank)
                    ?.let { polling ->
                        AlvaRenHolder(alvaRenTrackingUseCase, polling)
                    }
            } else {
                // If cq, stream, cq_fallback or stream_ad is null, the !! throws inside
                // runCatching and the slot becomes null; dur is passed even when null.
                runCatching {
                    KantarStaticSlot(
                        adTracking.cq!!,
                        adTracking.stream!!,
                        adTracking.dur,
                        adTracking.cq_fallback!!,
                        adTracking.stream_ad!!
                    )
                }.getOrNull()
            }
        }

        return ValueParameterE(trackerSlot)
    }
}
