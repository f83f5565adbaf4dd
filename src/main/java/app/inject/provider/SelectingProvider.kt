package app.inject.provider

import app.analytics3.UserService2
import app.asset.ContentServiceHolder
import app.asset.EpgAirTimeUseCase
import app.asset.ParentalControlRequirementUseCase
import app.asset.PlaybackRequestUseCase
import app.coroutines.AppCoroutineDispatchers
import app.inject.of
import app.provider.AdsProviderFactory
import app.provider.CoreProviderFactory
import app.provider.LinkProcessorProvider
import app.provider.MetadataProcessorProvider
import app.provider.ParentalControlProcessor
import app.provider.PlaybackProviderFactory
import app.provider.ProcessCheckingSubscriptionLimit
import app.provider.ProcessFetchingExtraInfoFactory
import app.provider.ProcessLookingUpAsset
import app.provider.ProcessLookupFactory
import app.provider.ProcessResolvingConfig
import app.provider.ProcessRetrievingBasicPlayback
import app.provider.ProcessRetrievingDownload
import app.provider.ProcessRetrievingStartPosition
import app.provider.ProgressProcessorProvider
import app.provider.ProcessorSet
import app.provider.ResolvingConfigProvider
import app.provider.SessionProcessorProvider
import app.provider.StreamSourceHandler
import app.provider.TokenProcessorProvider
import app.session4.SessionProvider
import api.NetworkSettings
import app.asset.NetworkStateUseCase
import dependency.FullProvider
import dependency.LightProvider
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.user.UserService

/*
 * PlayerApiFeature's selecting providers (Dagger's switching form: the last argument picks what
 * get() builds).
 */

/**
 * 7: the ad-tracking holder; 8: the subscription-limit processor; 9: the user-state processor; 10:
 * the start-position processor; 11, 12, 13, 14: the play-response, asset-title, asset-info and
 * parental-control providers.
 */
class SelectingProvider(private val input: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        7 -> ContentServiceHolder(input.get() as ContentService)
        8 -> ProcessCheckingSubscriptionLimit(input.get() as UserService2)
        9 -> ProcessResolvingConfig(input.get() as UserService2)
        10 -> ProcessRetrievingStartPosition(input.get() as EpgAirTimeUseCase)
        11 -> LinkProcessorProvider(input.of())
        12 -> ProgressProcessorProvider(input.of())
        13 -> CoreProviderFactory(input.of())
        else -> ResolvingConfigProvider(input.of())
    }
}

/**
 * 10: the network state; 11: the offline lookup (a null session provider when none is installed);
 * 12: the basic-playback processor; 13: the parental-control processor; 14, 15, 16, 17: the
 * metadata, live-metadata, download-response and light-dependency providers.
 */
class SelectingBindingProvider(private val input: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        10 -> NetworkStateUseCase(input.get() as NetworkSettings)
        11 -> ProcessLookingUpAsset(input.get() as SessionProvider?)
        12 -> ProcessRetrievingBasicPlayback(input.get() as PlaybackRequestUseCase)
        13 -> ParentalControlProcessor(input.get() as ParentalControlRequirementUseCase)
        14 -> MetadataProcessorProvider(input.of())
        15 -> ProcessFetchingExtraInfoFactory(input.of())
        16 -> PlaybackProviderFactory(input.of())
        else -> LightProvider(input.of())
    }
}

/**
 * 6: the ad-slot processor; 7: the download processor; 8, 9, 10, 11, 12: the asset-metadata, offline,
 * download-info, playback and full-dependency providers.
 */
class SelectingModuleProvider(private val input: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        6 -> StreamSourceHandler(input.get() as ContentServiceHolder)
        7 -> ProcessRetrievingDownload(input.get() as PlaybackRequestUseCase)
        8 -> SessionProcessorProvider(input.of())
        9 -> TokenProcessorProvider(input.of())
        10 -> ProcessLookupFactory(input.of())
        11 -> AdsProviderFactory(input.of())
        else -> FullProvider(input.of())
    }
}

/** 5: the parental-control requirement over the account service. */
class PairProvider(private val first: Provider<*>, private val second: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any =
        ParentalControlRequirementUseCase(first.get() as UserService, second.get() as AppCoroutineDispatchers)
}

/** 3: the playback-dependencies processor over the account, the device info and the app info. */
class TripleProvider(private val first: Provider<*>, private val second: Provider<*>, private val third: Provider<*>, kind: Int) :
    Provider<Any> {
    override fun get(): Any = ProcessorSet(first.of(), second.of(), third.of())
}
