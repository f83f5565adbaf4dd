/*
 * Declares a registry that keys SdkLibraryApi instances by class and takes Startable objects. The
 * last two methods only forward to setDependency and register.
 */
package app.library

interface DependencyRegistry {

    fun <T : SdkLibraryApi> getDependency(type: Class<T>): T
    fun <T : SdkLibraryApi?> setDependency(
        type: Class<out SdkLibraryApi>,
        dependency: T
    )

    fun clear()
    /**
     * Unlike getDependency, its return type allows null.
     */
    fun <T : SdkLibraryApi> findDependency(type: Class<T>): T?
    fun release()
    fun register(vararg startables: Startable)

    // ConfigPlugin's names for setDependency and register.
    fun register(type: Class<out SdkLibraryApi>, dependency: SdkLibraryApi) = setDependency(type, dependency)
    fun registerStartables(vararg startables: Startable) = register(*startables)
}
