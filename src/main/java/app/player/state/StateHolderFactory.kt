package app.player.state

import alvaren.SharedLazyHolder
import javax.inject.Provider

/** The live-metadata holder for the stream-id processor; each get() makes a new one. */
class StateHolderFactory : Provider<SharedLazyHolder> {
    override fun get() = SharedLazyHolder()

    object InstanceHolder {
        @JvmField val INSTANCE = StateHolderFactory()
    }
}
