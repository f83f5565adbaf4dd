package app.library

interface DependencyRegistry {

    /**
     * Dependencies are keyed by their Class; the caller's type argument sets the returned type.
     */
    fun <T : SdkLibraryApi?> getDependency(type: Class<out SdkLibraryApi>): T?
    fun <T : SdkLibraryApi?> setDependency(
        type: Class<out SdkLibraryApi>,
        dependency: T
    )

    fun clear()
    fun <T : SdkLibraryApi?> findDependency(type: Class<out SdkLibraryApi>): T?
    fun release()
    fun register(vararg startables: Startable)
}
