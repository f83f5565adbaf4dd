package sdk.libraries

/**
 * Interface for accessing registered SDK libraries.
 * Allows lookup of any library by its interface type.
 */
interface LibraryAccess {
    /**
     * Gets a registered SDK library by interface.
     *
     * @param libraryClass Interface type you want to retrieve.
     * @return Registered implementation.
     */
    fun <SdkLibraryApi : app.library.SdkLibraryApi> getLibrary(libraryClass: Class<SdkLibraryApi>): SdkLibraryApi?
    fun start()
    /**
     * In the registry facade this clears the dependency registry.
     */
    fun stop()
}
