package app.inject.triple

import app.asset.PlaybackRequestUseCase
import app.codec.ValueCodec
import app.util.DeviceInfo
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.playback.PlayService

/** 7: the play request over the device info, the play service and the codec (PlayerApiFeature's switching form). */
class TripleFactory(private val first: Provider<*>, private val second: Provider<*>, private val third: Provider<*>, kind: Int) :
    Provider<Any> {
    override fun get(): Any = PlaybackRequestUseCase(first.get() as DeviceInfo, second.get() as PlayService, third.get() as ValueCodec)
}
