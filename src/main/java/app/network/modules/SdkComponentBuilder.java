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

    /**
     * The scope argument is neither stored nor used.
     */
    public SdkComponentBuilder(ComponentScope componentScope) {
    }

    @Override
    public Object setSettings(SessionManager settings) {
        // Unlike context and registry, settings is not null-checked, so a null is stored as given.
        this.settings = settings;
        // Every setter returns this so calls can be chained.
        return this;
    }

    @Override
    public Object setContext(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    @Override
    public Object setRegistry(SessionInfo registry) {
        Objects.requireNonNull(registry);
        this.registry = registry;
        return this;
    }
}
