/*
 * Collects the values a config component is built from: each setter stores its argument in a
 * public field and returns this builder, so calls can be chained in any order.
 */
package app.config2.inject;

import android.content.Context;

import app.codec.ValueCodec;
import app.coroutines.AppCoroutineDispatchers;
import authstorage.TokenValidator;
import component.ComponentBuilder;
import profile.state.ProfileMapper;
import profile.state.ResponseMapper;
import profile.state.SessionInfo;
import session.SessionManager;

/**
 * ConfigPlugin's component builder: the SDK's builder hook sets the application context, the app
 * info (environment), the session manager and the coroutine dispatchers; install sets the rest.
 */
public final class ConfigComponentBuilder implements ComponentBuilder, ProfileMapper<ConfigComponentBuilder>,
        ResponseMapper<ConfigComponentBuilder> {
    /**
     * Each field stays null until its setter runs or it is assigned directly; tokenValidator and
     * valueCodec have no setter here.
     */
    public Context context;
    public SessionManager sessionManager;
    public AppCoroutineDispatchers dispatchers;
    public SessionInfo environment;
    public TokenValidator tokenValidator;
    public ValueCodec valueCodec;

    @Override
    public Object setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The map overloads are chosen by argument type at compile time; this one keeps the session
     * info as environment.
     */
    @Override
    public ConfigComponentBuilder map(SessionInfo sessionInfo) {
        this.environment = sessionInfo;
        return this;
    }

    @Override
    public ConfigComponentBuilder map(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
        return this;
    }

    @Override
    public ConfigComponentBuilder map(AppCoroutineDispatchers dispatchers) {
        this.dispatchers = dispatchers;
        return this;
    }
}
