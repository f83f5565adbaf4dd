/*
 * Builds an AccountRepository from twelve providers and hands it out as UserService2. Each
 * provider's value is cast to the type the repository's constructor takes. Each get() builds a new
 * repository. A provider that yields the wrong type fails its cast at that call, not when the
 * graph is wired. pinAuthApi is cast to a nullable type, so that provider may yield null.
 */
package app.api

import account.AccountRepository
import app.analytics3.UserService2
import app.auth.api.PinAuthApi
import app.user.ProfileService
import app.user.UserApi
import app.user2.AuthStateRepository
import app.user2.ConfigAndProfileHolder
import auth3.AuthCoordinator
import cache.ProfilesCache
import cache.UserCache
import credentials.CheckLoginUseCase
import javax.inject.Provider
import sumo.mappers.UserControllerUseCase
import sumo.mappers.UserServiceHolder

/** UserService2, the account API the app and the other libraries look up (AccountRepository). */
class SessionApiFactory(
    private val profilesController: Provider<*>,
    private val userController: Provider<*>,
    private val forgotPassword: Provider<*>,
    private val verifyPhone: Provider<*>,
    private val authState: Provider<*>,
    private val configAndProfile: Provider<*>,
    private val checkLogin: Provider<*>,
    private val userCache: Provider<*>,
    private val sessionManager: Provider<*>,
    private val profilesCache: Provider<*>,
    private val coordinator: Provider<*>,
    private val pinAuthApi: Provider<*>,
) : Provider<UserService2> {
    /**
     * authState, configAndProfile and coordinator go in as lambdas, so their providers are not
     * called here; they are called only when, and each time, the lambda runs.
     */
    override fun get(): UserService2 = AccountRepository(
        profilesController.get() as ProfileService,
        userController.get() as UserApi,
        forgotPassword.get() as UserServiceHolder,
        verifyPhone.get() as UserControllerUseCase,
        { authState.get() as AuthStateRepository },
        { configAndProfile.get() as ConfigAndProfileHolder },
        checkLogin.get() as CheckLoginUseCase,
        userCache.get() as UserCache,
        sessionManager.get() as session.SessionManager,
        profilesCache.get() as ProfilesCache,
        { coordinator.get() as AuthCoordinator },
        pinAuthApi.get() as PinAuthApi?,
    )
}
