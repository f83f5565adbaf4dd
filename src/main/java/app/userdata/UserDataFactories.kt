/*
 * Two javax.inject providers build the sign-in's user-data objects by hand. Each get() pulls every
 * dependency from its Provider, casts it to the concrete type and passes it to the constructor.
 * Every call returns a new object, and a provider holding the wrong type fails only then, with a
 * ClassCastException.
 */
package app.userdata

import app.mapping.EditPasswordResponseMapper
import app.mapping.LoginResponseMapper
import app.time.Clock
import app.user2.ProductsRepository
import app.user2.UserAccountService
import app.user2.UserRefreshUseCase
import app.user2.UserSessionRepository
import cache.UserCache
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.user.UserService
import sumo.mappers.LoginUseCase
import sumo.mappers.UserLoginUseCase

/** [kind] 0: the sign-in's session store (the user cache, sign-in, user refresh and orders). */
class UserDataFactory(
    private val userCache: Provider<*>,
    private val login: Provider<*>,
    private val userLogin: Provider<*>,
    private val userRefresh: Provider<*>,
    private val products: Provider<*>,
    private val clock: Provider<*>,
    kind: Int,
) : Provider<Any> {
    /**
     * The argument order must match UserSessionRepository's parameters. The providers are untyped,
     * so a swap still compiles and fails only at runtime.
     */
    override fun get(): Any = UserSessionRepository(
        userCache.get() as UserCache, login.get() as LoginUseCase, userLogin.get() as UserLoginUseCase,
        userRefresh.get() as UserRefreshUseCase, products.get() as ProductsRepository, clock.get() as Clock,
    )
}

/** [kind] 0: the account's user data service. */
class UserDataProviderFactory(
    private val userService: Provider<*>,
    private val loginResponseMapper: Provider<*>,
    private val editPasswordMapper: Provider<*>,
    kind: Int,
) : Provider<Any> {
    override fun get(): Any = UserAccountService(
        userService.get() as UserService, loginResponseMapper.get() as LoginResponseMapper,
        editPasswordMapper.get() as EditPasswordResponseMapper,
    )
}
