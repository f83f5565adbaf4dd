/*
 * Implements LibraryAccess by forwarding each call to the DependencyRegistry fetched from the
 * provider: start calls release and stop calls clear.
 */
package sdk.libraries

import app.library.DependencyRegistry
import javax.inject.Provider
import profile.state.SessionInfo
import session.SessionManager

/**
 * Facade implementing [LibraryAccess] on top of the injected library registry.
 */
internal class LibraryRegistryFacade: LibraryAccess {

    /**
     * Both lateinit fields must be set before use; requireRegistry throws while the provider is
     * unset.
     */
    lateinit var internalSessionManager: SessionManager
    lateinit var libraryRegistryProvider: Provider<DependencyRegistry>

    var eventLogger: SessionInfo? = null

    override fun <SdkLibraryApi : app.library.SdkLibraryApi> getLibrary(libraryClass: Class<SdkLibraryApi>): SdkLibraryApi? {
        return requireRegistry().getDependency(libraryClass)
    }

    override fun start() {
        requireRegistry().release()
    }

    override fun stop() {
        requireRegistry().clear()
    }

    fun requireRegistry(): DependencyRegistry =
        this.libraryRegistryProvider.get()
}
