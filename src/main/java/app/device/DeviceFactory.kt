package app.device

import android.content.Context
import app.codec.ValueCodec
import cache.ProfilesCache
import javax.inject.Provider

/** [kind] 1: the profiles' local store on the device. */
class DeviceFactory(private val context: Provider<*>, private val codec: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any = ProfilesCache(context.get() as Context, codec.get() as ValueCodec)
}
