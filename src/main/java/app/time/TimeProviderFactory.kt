package app.time

import javax.inject.Provider

/** The system clock, the one time source of the sign-in graph. */
class TimeProviderFactory : Provider<Clock> {
    override fun get(): Clock = Clock.SYSTEM

    object InstanceHolder {
        @JvmField
        val INSTANCE = TimeProviderFactory()
    }
}
