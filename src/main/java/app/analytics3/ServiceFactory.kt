package app.analytics3

import app.time.Clock
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.user.UserService
import sumo.mappers.ClockHolder

/**
 * SessionModule's one-provider switching factory (app/factory2/ServiceFactory.java is another,
 * with two providers and other kinds): 4 the account service's wrapper, 7 the profiles' local
 * store, 8 the clock's holder.
 */
class ServiceFactory(private val source: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        4 -> app.user2.UserServiceWrapper(source.get() as UserService)
        8 -> ClockHolder(source.get() as Clock)
        else -> source.get()!!
    }
}
