/*
 * Collects a component's dependencies through chained setters. Each setter stores its argument in
 * a public field and returns the builder itself, so calls can be chained. Context, session info
 * and the dispatchers are checked for null and throw NullPointerException immediately. The
 * SessionManager is stored as given, null included. Calling a setter again overwrites the earlier
 * value.
 */
package sumo.builders;

import android.content.Context;

import app.auth.api.PinAuthApi;
import app.codec.ValueCodec;
import app.config.ConfigApi;
import app.coroutines.AppCoroutineDispatchers;
import app.error.ErrorListener;
import app.state2.Clearable;
import api.NetworkSettings;
import authstorage.AuthStorage;
import components.ComponentBuilder;
import profile.state.ProfileMapper;
import profile.state.ResponseMapper;
import profile.state.SessionInfo;
import session.SessionManager;

import java.util.Objects;

import no.tv2.android.lib.data.sumo.products.ProductsService;
import no.tv2.android.lib.data.sumo.profiles.ProfilesService;
import no.tv2.android.lib.data.sumo.user.UserService;

public final class SumoServiceBuilder implements ComponentBuilder, ProfileMapper, ResponseMapper {
    public Context context;
    public SessionInfo config;
    public SessionManager ratingsSource;
    public AppCoroutineDispatchers authSource;
    public ConfigApi tokenStore;
    public NetworkSettings sessionStore;
    public ProfilesService profilesService;
    public ProductsService productsService;
    public UserService userService;
    public ValueCodec logger;
    public PinAuthApi preferences;
    public ErrorListener networkClient;
    public AuthStorage storage;
    public Clearable analytics;

    public SumoServiceBuilder(SumoComponent component) {}

    @Override
    public final Object setAuthSource(AppCoroutineDispatchers authSource) {
        // Checking here makes a missing dispatcher fail at the call site, not later when the field
        // is read.
        Objects.requireNonNull(authSource);
        this.authSource = authSource;
        return this;
    }

    @Override
    public final Object setRatingsSource(SessionManager ratingsSource) {
        // There is no null check, so null is accepted and stored like any other value.
        this.ratingsSource = ratingsSource;
        return this;
    }

    @Override
    public final Object setContext(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        // Returning the builder itself lets calls chain, for example setContext(c).setConfig(s).
        return this;
    }

    @Override
    public final Object setConfig(SessionInfo config) {
        Objects.requireNonNull(config);
        this.config = config;
        return this;
    }
}
