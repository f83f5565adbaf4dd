package app.player.time

import app.util.TickerFactory
import javax.inject.Provider

/** The time-mark factory for the playback parser; each get() makes a new one. */
class TimeProviderFactory : Provider<TickerFactory> {
    override fun get() = TickerFactory()

    object InstanceHolder {
        @JvmField val INSTANCE = TimeProviderFactory()
    }
}
