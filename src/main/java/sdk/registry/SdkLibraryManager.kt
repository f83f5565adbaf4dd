package sdk.registry

import app.library.DependencyRegistry
import app.library.SdkLibraryApi
import app.library.Startable

/**
 * Default implementation for [DependencyRegistry].
 *
 */
class SdkLibraryManager : DependencyRegistry {

    /**
     * Keyed by the class an API was registered under, with one API per key.
     */
    private val apisByType = mutableMapOf<Class<out SdkLibraryApi>, SdkLibraryApi>()
    private val lifecycleListeners = mutableListOf<Startable>()

    /**
     * Throws IllegalArgumentException when neither the exact class nor a registered subtype is
     * found. findDependency returns null instead.
     */
    override fun <T : SdkLibraryApi> getDependency(c: Class<T>): T {
        return findRegisteredApi<T>(c)
                ?: throw IllegalArgumentException("${c.name} is not a registered library Api.")
    }

    override fun <T : SdkLibraryApi?> setDependency(type: Class<out SdkLibraryApi>,
                                                    api: T) {
        apisByType.remove(type)
        // A null api throws NullPointerException here, so the map never holds null.
        apisByType[type] = api!!
    }

    // The facade's stop() clears the registry and its start() releases it: clear stops the
    // registered parts and release starts them.
    override fun clear() {
        lifecycleListeners.forEach { it.stop() }
    }

    override fun <T : SdkLibraryApi> findDependency(c: Class<T>): T? {
        return findRegisteredApi(c)
    }

    override fun release() {
        lifecycleListeners.forEach { it.start() }
    }

    override fun register(vararg listeners: Startable) {
        lifecycleListeners.addAll(listeners)
    }

    private fun <T : SdkLibraryApi?> findRegisteredApi(c: Class<out SdkLibraryApi>): T? {
        // Tries an exact key match first. Otherwise it takes the first key assignable to c, in
        // insertion order, since mutableMapOf keeps entries in insertion order.
        var api: T? = apisByType[c] as T

        //search mapped values for valid implementations of class c.
        if (api == null) {
            api = apisByType
                    .filter { entry -> c.isAssignableFrom(entry.key) }
                    .entries
                    .firstOrNull()?.value as T?
        }

        return api
    }
}
