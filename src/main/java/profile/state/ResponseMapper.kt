package profile.state

import app.coroutines.AppCoroutineDispatchers
import mapping.Mapper

/**
 * Produces a T using the supplied coroutine dispatchers.
 */
interface ResponseMapper<T> : Mapper {
    fun map(dispatchers: AppCoroutineDispatchers): T

    /** The sign-in component builder's name for map. */
    fun setAppModule(component: AppCoroutineDispatchers): Any? = map(component)
}
