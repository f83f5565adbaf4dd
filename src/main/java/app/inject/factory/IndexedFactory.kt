package app.inject.factory

import alvaren.SharedLazyHolder
import android.content.Context
import app.asset.AssetFetchUseCase
import app.asset.PlayerMetadataUseCase
import app.inject.of
import app.provider.AssetProcessorProvider
import app.provider.ContentProviderFactory
import app.provider.ProcessCheckingPlaybackResponseFactory
import app.provider.ProcessFetchingExtraInfo
import app.provider.ProcessRetrievingAssetInfo
import app.provider.StreamIdProcessor
import app.util.DeviceInfo
import dependency.CoreProvider
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService

/*
 * Two of PlayerApiFeature's switching factories (Dagger's form: the last argument picks what get()
 * builds, from the one provider it is given).
 */

/**
 * 6: the metadata use case; 7: the extra-info processor; 8: the asset-info processor; 9: the
 * live-metadata processor; 10, 11, 12, 13: the subscription-limit, ad-slot, basic-playback and
 * core-dependency providers; -1 (create): the device info over the context.
 */
class IndexedFactory(private val input: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        6 -> PlayerMetadataUseCase(input.get() as Tv2ApiService)
        7 -> ProcessFetchingExtraInfo(input.get() as PlayerMetadataUseCase)
        8 -> ProcessRetrievingAssetInfo(input.get() as AssetFetchUseCase)
        9 -> StreamIdProcessor(input.get() as SharedLazyHolder)
        10 -> AssetProcessorProvider(input.of())
        11 -> ProcessCheckingPlaybackResponseFactory(input.of())
        12 -> ContentProviderFactory(input.of())
        13 -> CoreProvider(input.of())
        else -> DeviceInfo(input.get() as Context)
    }

    companion object {
        fun create(context: Provider<*>) = IndexedFactory(context, -1)
    }
}

/**
 * 6: the EPG air-time use case; 7: the download-expiry processor; 8: the playback processor; 9, 10,
 * 11, 12, 13: the cast-data, ads-URL, config, start-position and extended-dependency providers.
 */
class IndexedModuleFactory(private val input: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        6 -> app.asset.EpgAirTimeUseCase(input.get() as no.tv2.android.lib.data.sumo.base.ContentService)
        7 -> app.provider.DownloadExpiryHandler(input.get() as app.asset.PlaybackItemsParseUseCase)
        8 -> app.provider.ProcessRetrievingPlayback(input.get() as app.asset.PlaybackRequestUseCase)
        9 -> app.provider.ExternalDataProcessorProvider(input.of())
        10 -> app.provider.PlaybackProcessorProvider(input.of())
        11 -> app.provider.ProcessAdsFactory(input.of())
        12 -> app.provider.MetadataProviderFactory(input.of())
        else -> dependency.ExtendedProvider(input.of())
    }
}
