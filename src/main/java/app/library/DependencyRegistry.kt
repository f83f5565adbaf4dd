package app.library

interface DependencyRegistry {

    /**
     * Dependencies are keyed by their Class; the caller's type argument sets the returned type.
     */
    fun <SdkLibraryApi : ColorConverter> getDependency(type: Class<out ColorConverter>): SdkLibraryApi?
    fun <SdkLibraryApi : ColorConverter> setDependency(
        type: Class<out ColorConverter>,
        dependency: SdkLibraryApi?
    )

    fun clear()
    fun <SdkLibraryApi : ColorConverter> findDependency(type: Class<out ColorConverter>): SdkLibraryApi?
    fun release()
    fun register(vararg startables: Startable)
}
