/*
 * Collects the context, session manager and session info an SDK component needs, acting both as a
 * ComponentBuilder and as a ProfileMapper. Each setter stores its value and returns this so calls
 * can be chained, and the two map overloads route to setSettings and setRegistry. The getters
 * return the last value set, or null before any set.
 */
package app.network.modules;

import android.content.Context;

import java.util.Objects;

import app.di3.ApiComponent;
import component.ComponentBuilder;
import config.RequestConfiguration;
import profile.state.ProfileMapper;
import profile.state.SessionInfo;
import scope.ComponentScope;
import session.SessionManager;

public final class SdkComponentBuilder implements ComponentBuilder, ProfileMapper {
    public Context context;
    public SessionInfo registry;
    public SessionManager settings;
    public ApiComponent requestComponents;
    public RequestConfiguration config;

    public SdkComponentBuilder(ComponentScope componentScope) {
    }

    public SdkComponentBuilder() {
    }

    // The SDK's builder hook (ConfigureBuilderLambda) hands the session manager and the app info
    // through map; PlayRequestLibrary reads them as sessionManager and sessionInfo.
    @Override
    public Object map(SessionManager sessionManager) {
        return setSettings(sessionManager);
    }

    @Override
    public Object map(SessionInfo sessionInfo) {
        // A SessionInfo goes through setRegistry, so a null one throws NullPointerException,
        // unlike the SessionManager overload, which accepts null.
        return setRegistry(sessionInfo);
    }

    public SessionManager getSessionManager() {
        return settings;
    }

    public SessionInfo getSessionInfo() {
        return registry;
    }

    /**
     * No null check here, unlike setContext and setRegistry; a null manager is stored and later
     * returned by getSessionManager.
     */
    public Object setSettings(SessionManager settings) {
        this.settings = settings;
        return this;
    }

    @Override
    public Object setContext(Context context) {
        // A null context throws NullPointerException before the field changes, leaving any earlier
        // context in place.
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    public Object setRegistry(SessionInfo registry) {
        Objects.requireNonNull(registry);
        this.registry = registry;
        return this;
    }
}
