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

/**
 * Builds one of two types from the same ten providers. The field names do not say what each slot
 * supplies for either type. The casts in get() fix that meaning, so constructor arguments must be
 * passed in the order those casts expect.
 */
public final class SwitchingFactory implements si.c_2 {
    public final gn.a_2 contextProvider;
    public final gn.a_2 configProvider;
    public final gn.a_2 deviceProvider;
    public final gn.a_2 sessionProvider;
    public final gn.a_2 playerProvider;
    public final gn.a_2 trackProvider;
    public final gn.a_2 analyticsProvider;
    public final gn.a_2 localeProvider;
    public final gn.a_2 cacheProvider;
    public final gn.a_2 adsProvider;
    public final int kind;



    public SwitchingFactory(gn.a_2 contextProvider, gn.a_2 configProvider, gn.a_2 deviceProvider,
                            gn.a_2 sessionProvider, gn.a_2 playerProvider, gn.a_2 trackProvider,
                            gn.a_2 analyticsProvider, gn.a_2 localeProvider, gn.a_2 cacheProvider,
                            gn.a_2 adsProvider, int kind) {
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
        // Only 0 builds PlayerEngine; every other value, including negatives, builds
        // ExoEventListener.
        switch (kind) {
            case 0:
                // A provider in the wrong slot fails with ClassCastException only when get() runs,
                // not at construction. trackProvider is handed to si.b_2.a instead of being read
                // with get().
                return new PlayerEngine((Context) this.contextProvider.get(), (PlayerEventsStore) this.configProvider.get(), (PlayerEvents) this.deviceProvider.get(), (SourceFactories) this.sessionProvider.get(), (ExoPlayerHolder) this.playerProvider.get(), si.b_2.a(this.trackProvider), (h0_2) this.analyticsProvider.get(), (String) this.localeProvider.get(), (AppCoroutineDispatchers) this.cacheProvider.get(), (Logger) this.adsProvider.get());

            default:
                // The same slots now carry different types: contextProvider feeds the first
                // argument, and playerProvider goes through si.b_2.a unread.
                return new ExoEventListener((com.google.android.exoplayer2.j_2) this.contextProvider.get(), (EventCache) this.configProvider.get(), (h0_2) this.deviceProvider.get(), (FloatHistoryState) this.sessionProvider.get(), si.b_2.a(this.playerProvider), (AppCoroutineDispatchers) this.trackProvider.get(), (EventsCoroutineDispatchers) this.analyticsProvider.get(), (DrmErrorPolicy) this.localeProvider.get(), (DynamicAdHandler) this.cacheProvider.get(), (BandwidthMetricParser) this.adsProvider.get());
        }
    }
}
