/*
 * Bundles the IO, computation and main coroutine dispatchers, defaulting to kotlinx
 * Dispatchers.IO, Default and Main, each replaceable through the constructor.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class AppCoroutineDispatchers(
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val computation: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
)
