package graph;

import android.app.Application;
import android.content.Context;

import app.library.DependencyRegistry;
import app.session.ConnectivityObserver;
import app.session.SessionStateManager;
import app.session.TokenRefresher;
import app.session.ViewingSessionImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import profile.state.SessionInfo;
import jx.ConfigArgs;
import sdk.SdkInfo;
import sdk.registry.DeviceInfo;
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
     * The app info (sdk/registry/DeviceInfo) handed to SessionMapper builders; built once, when the
     * first library installs.
     */
    public Provider<SessionInfo> provider;

    /**
     * sessionManager may be null; the graph then builds its own SessionStateManager, the one
     * session manager of the graph.
     */
    public SdkComponentGraph(Application application, Context context, SdkInfo sdkInfo, SessionManager sessionManager) {
        this.application = application;
        this.context = context;
        this.sdkInfo = sdkInfo;
        this.sessionManager = sessionManager != null ? sessionManager
                : new SessionStateManager(new TokenRefresher(), new ViewingSessionImpl(), new ConnectivityObserver());
        this.registryProvider = DoubleCheck.provider(SdkLibraryManager::new);
        this.facadeProvider = DoubleCheck.provider(this::injectLibraryRegistryFacade);
        this.provider = DoubleCheck.provider(() -> new DeviceInfo(application,
                new ConfigArgs(sdkInfo.getAppName(), ""), new app.util.DeviceInfo(application)));
    }

    private LibraryRegistryFacade injectLibraryRegistryFacade() {
        LibraryRegistryFacade facade = new LibraryRegistryFacade();
        facade.libraryRegistryProvider = registryProvider;
        facade.internalSessionManager = sessionManager;
        return facade;
    }

    public static final class SdkConfigBuilder implements SdkComponent.Builder {
    }
}
