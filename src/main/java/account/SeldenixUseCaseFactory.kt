package account

import javax.inject.Provider
import no.tv2.android.lib.data.sumo.user.UserService
import sumo.mappers.UserServiceHolder

/** [kind] 4: the forgotten-password request over the account service. */
class SeldenixUseCaseFactory(private val userService: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any = UserServiceHolder(userService.get() as UserService)
}
