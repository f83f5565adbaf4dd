package graph;

import android.app.Application;
import android.content.Context;

import app.library.DependencyRegistry;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import sdk.SdkInfo;
import sdk.libraries.LibraryRegistryFacade;
import sdk.registry.SdkLibraryManager;
import session.SessionManager;

/**
 * Implementation of SdkComponent: one registry for the whole graph, and one facade that reads it
 * through registryProvider.
 */
public final class SdkComponentGraph implements SdkComponent {
    public final Application application;
    public final Context context;
    public final SdkInfo sdkInfo;
    public final SessionManager sessionManager;
    public final Provider<DependencyRegistry> registryProvider;
    public final Provider<LibraryRegistryFacade> facadeProvider;

    /**
     * sessionManager may be null; the facade's session manager then stays unset.
     */
    public SdkComponentGraph(Application application, Context context, SdkInfo sdkInfo, SessionManager sessionManager) {
        this.application = application;
        this.context = context;
        this.sdkInfo = sdkInfo;
        this.sessionManager = sessionManager;
        this.registryProvider = DoubleCheck.provider(SdkLibraryManager::new);
        this.facadeProvider = DoubleCheck.provider(this::injectLibraryRegistryFacade);
    }

    private LibraryRegistryFacade injectLibraryRegistryFacade() {
        LibraryRegistryFacade facade = new LibraryRegistryFacade();
        facade.libraryRegistryProvider = registryProvider;
        if (sessionManager != null) {
            facade.internalSessionManager = sessionManager;
        }
        return facade;
    }

    public static final class SdkConfigBuilder implements SdkComponent.Builder {
    }
}
