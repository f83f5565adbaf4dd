package app.inject.pair

import app.asset.AssetFetchUseCase
import app.asset.NetworkStateUseCase
import app.asset.PlaybackItemsParseUseCase
import app.coroutines.AppCoroutineDispatchers
import app.provider.ProcessCheckingPlaybackResponse
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.base.ContentService

/* Two of PlayerApiFeature's switching factories over two providers (the last argument picks). */

/** 7: the asset lookup over the content service. */
class PairFactory(private val first: Provider<*>, private val second: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any = AssetFetchUseCase(first.get() as ContentService, second.get() as AppCoroutineDispatchers)
}

/** 4: the play-response check over the network state and the playback parser. */
class PairModuleFactory(private val first: Provider<*>, private val second: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any =
        ProcessCheckingPlaybackResponse(first.get() as NetworkStateUseCase, second.get() as PlaybackItemsParseUseCase)
}
