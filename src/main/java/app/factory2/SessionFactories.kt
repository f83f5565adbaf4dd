package app.factory2

import app.error.ErrorListener
import app.user.UserApi
import app.user2.ProductsRepository
import app.user2.UserStateHolder
import cache.UserCache
import credentials.CheckLoginUseCase
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.user.UserService
import sumo.mappers.UserControllerUseCase
import sumo.mappers.UserServiceClient

/*
 * Three of SessionModule's switching factories (Dagger's form: the last argument picks what get()
 * builds).
 */

/** 5: the check whether an e-mail has an account. */
class InteractorFactory(private val userService: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any = CheckLoginUseCase(userService.get() as UserService)
}

/** 2: the user's orders; 4: the account service's client. */
class RepositoryFactory(private val service: Provider<*>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        2 -> ProductsRepository(service.get() as ProductsService)
        else -> UserServiceClient(service.get() as UserService)
    }
}

/** 1: the user state over the cache; 3: the phone verification over the user controller. */
class ServicePairFactory(private val first: Provider<*>, private val second: Provider<*>, private val kind: Int) :
    Provider<Any> {
    override fun get(): Any = when (kind) {
        1 -> UserStateHolder(first.get() as UserCache, second.get() as ErrorListener?)
        else -> UserControllerUseCase(first.get() as UserService, second.get() as UserApi)
    }
}
