package app.di.factory

import android.content.Context
import app.analytics3.UserService2
import app.codec.ValueCodec
import app.config.ConfigApi
import app.mapping.ConfigRefreshIntervalMapper
import app.mapping.LoginResponseMapper
import app.user2.AuthStateRepository
import cache.UserCache
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.user.UserService
import sumo.mappers.ConfigRefreshUseCase
import sumo.mappers.UserLoginUseCase

/*
 * Two of SessionModule's switching factories (Dagger's form: the last argument picks what get()
 * builds from the two providers).
 */

/** 3: the user cache; 4: the session state over UserService2; 6: the config's refresh intervals. */
class ConfigFactory(private val first: Provider<*>, private val second: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        3 -> UserCache(first.get() as Context, second.get() as ValueCodec)
        4 -> AuthStateRepository(first.get() as session.SessionManager, second.get() as UserService2)
        else -> ConfigRefreshUseCase(first.get() as ConfigApi, second.get() as ConfigRefreshIntervalMapper)
    }
}

/** 2: the profiles' local store; 3: the sign-in of an account by its login response. */
class DataFactory(private val first: Provider<*>, private val second: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        2 -> first.get()!!
        else -> UserLoginUseCase(first.get() as UserService, second.get() as LoginResponseMapper)
    }
}
