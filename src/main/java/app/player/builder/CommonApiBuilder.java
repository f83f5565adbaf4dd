/*
 * A mutable holder of the component's inputs: four setters store the values the SDK hook passes
 * and return this, and each other input is a public field assigned directly. A later call to the
 * same setter replaces the earlier value, null included.
 */
package app.player.builder;

import android.content.Context;

import api.NetworkSettings;
import app.analytics3.UserService2;
import app.codec.ValueCodec;
import app.config.ConfigApi;
import app.coroutines.AppCoroutineDispatchers;
import app.di3.ApiComponent;
import app.multistream.api.MultistreamPresentationApi;
import app.session4.SessionProvider;
import component.ComponentBuilder;
import no.tv2.android.lib.data.sumo.base.ContentService;
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService;
import no.tv2.android.lib.data.sumo.playback.PlayService;
import no.tv2.android.lib.data.sumo.user.UserService;
import profile.state.ProfileMapper;
import profile.state.ResponseMapper;
import profile.state.SessionInfo;
import session.SessionManager;

/**
 * PlayerApiFeature's component builder: the SDK's builder hook sets the application context, the
 * app info (killSwitchProvider), the session manager (tracker) and the coroutine dispatchers;
 * install sets the rest.
 */
public final class CommonApiBuilder implements ComponentBuilder, ProfileMapper<CommonApiBuilder>,
        ResponseMapper<CommonApiBuilder> {
    public Context context;
    public SessionInfo killSwitchProvider;
    public SessionManager tracker;
    public AppCoroutineDispatchers dispatchers;
    public ConfigApi configApi;
    public NetworkSettings networkSettings;
    public UserService2 userService2;
    public ContentService contentService;
    public UserService userService;
    public PlayService playService;
    public Tv2ApiService tv2ApiService;
    public ApiComponent apiComponent;
    public ValueCodec valueCodec;
    public MultistreamPresentationApi multistreamPresentationApi;
    public SessionProvider sessionProvider;

    /**
     * The interface declares an Object return, so a chained call after this one needs a cast back
     * to CommonApiBuilder, unlike the map overloads.
     */
    @Override
    public Object setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public CommonApiBuilder map(SessionInfo sessionInfo) {
        this.killSwitchProvider = sessionInfo;
        return this;
    }

    @Override
    public CommonApiBuilder map(SessionManager sessionManager) {
        this.tracker = sessionManager;
        return this;
    }

    @Override
    public CommonApiBuilder map(AppCoroutineDispatchers dispatchers) {
        this.dispatchers = dispatchers;
        return this;
    }
}
