/*
 * Builds either a PlayerEngine or an ExoEventListener from ten untyped providers, chosen by the
 * kind fixed at construction. The same ten provider slots feed both products, so what each slot
 * must supply depends on kind. For example, contextProvider must supply a Context when kind is 0
 * and a com.google.android.exoplayer2 object otherwise. Each get() resolves the providers afresh
 * and casts the results to the parameter types the chosen constructor expects.
 */
package app.player.engine;

import android.content.Context;

import app.coroutines.AppCoroutineDispatchers;
import app.player.events.PlayerEventsStore;
import bandwidth.BandwidthMetricParser;
import do_.h0_2;
import drm.DrmErrorPolicy;
import events.EventCache;
import events.EventsCoroutineDispatchers;
import events.PlayerEvents;
import logging.Logger;
import playback2.DynamicAdHandler;
import playback2.SourceFactories;
import player.events2.ExoEventListener;
import player.events2.FloatHistoryState;

public final class SwitchingFactory implements si.c_2 {
    /**
     * Providers are raw, so types are checked only by the casts in get(). A provider supplying the
     * wrong type for the chosen kind fails there with ClassCastException, not at construction.
     */
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider configProvider;
    public final javax.inject.Provider deviceProvider;
    public final javax.inject.Provider sessionProvider;
    public final javax.inject.Provider playerProvider;
    public final javax.inject.Provider trackProvider;
    public final javax.inject.Provider analyticsProvider;
    public final javax.inject.Provider localeProvider;
    public final javax.inject.Provider cacheProvider;
    public final javax.inject.Provider adsProvider;
    /**
     * Only 0 selects PlayerEngine; any other value, including negatives, falls to the
     * ExoEventListener branch.
     */
    public final int kind;



    public SwitchingFactory(javax.inject.Provider contextProvider, javax.inject.Provider configProvider, javax.inject.Provider deviceProvider,
                            javax.inject.Provider sessionProvider, javax.inject.Provider playerProvider, javax.inject.Provider trackProvider,
                            javax.inject.Provider analyticsProvider, javax.inject.Provider localeProvider, javax.inject.Provider cacheProvider,
                            javax.inject.Provider adsProvider, int kind) {
        this.kind = kind;

        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.deviceProvider = deviceProvider;
        this.sessionProvider = sessionProvider;
        this.playerProvider = playerProvider;
        this.trackProvider = trackProvider;
        this.analyticsProvider = analyticsProvider;
        this.localeProvider = localeProvider;
        this.cacheProvider = cacheProvider;
        this.adsProvider = adsProvider;
    }

    // kind selects which of the two objects this factory builds
    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // trackProvider is not resolved here; it is handed to si.b_2.a and that result is
                // passed in its place.
                return new PlayerEngine((Context) this.contextProvider.get(), (PlayerEventsStore) this.configProvider.get(), (PlayerEvents) this.deviceProvider.get(), (SourceFactories) this.sessionProvider.get(), (ExoPlayerHolder) this.playerProvider.get(), si.b_2.a(this.trackProvider), (h0_2) this.analyticsProvider.get(), (String) this.localeProvider.get(), (AppCoroutineDispatchers) this.cacheProvider.get(), (Logger) this.adsProvider.get());

            default:
                // The same pattern applies to playerProvider in the fifth slot, while the other
                // nine slots are resolved and cast in order.
                return new ExoEventListener((com.google.android.exoplayer2.j_2) this.contextProvider.get(), (EventCache) this.configProvider.get(), (h0_2) this.deviceProvider.get(), (FloatHistoryState) this.sessionProvider.get(), si.b_2.a(this.playerProvider), (AppCoroutineDispatchers) this.trackProvider.get(), (EventsCoroutineDispatchers) this.analyticsProvider.get(), (DrmErrorPolicy) this.localeProvider.get(), (DynamicAdHandler) this.cacheProvider.get(), (BandwidthMetricParser) this.adsProvider.get());
        }
    }
}
