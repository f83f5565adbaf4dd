/*
 * One factory class serves three bindings, selected by kind. The meaning of the two providers
 * changes with the kind: the photo contest API and the logger for kind 0, FirebaseAnalytics and
 * the logger for kind 1, and the logger and settings store for kind 2. The module is only checked
 * for null, on every get().
 */
package providers;

import app.analytics2.FirebaseAnalyticsTracker;
import app.competition.PhotoContestApi;
import app.competition.ZalleTroRepository;
import app.factory2.Logger2;
import app.settings.SettingsStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dagger factory: kind 0 the photo contest repository, 1 the app's Analytics, 2 the HTTP logging
 * interceptor (bodies only when the dev option asks for them).
 */
public final class ModuleServiceFactory implements Factory {
    public final Object module;

    public final Provider first;

    public final Provider second;

    public final int kind;

    public ModuleServiceFactory(Object module, Provider first, Provider second, int kind) {
        this.module = module;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // This check runs before the switch, so a factory built without a module fails for every
        // kind.
        Objects.requireNonNull(module);
        switch (kind) {
            case 0:
                return new ZalleTroRepository((PhotoContestApi) first.get(), (Logger2) second.get());
            case 1:
                return new FirebaseAnalyticsTracker((FirebaseAnalytics) first.get(), (Logger2) second.get());
            case 2:
                Logger2 logger = (Logger2) first.get();
                SettingsStore settings = (SettingsStore) second.get();
                // The method reference sends each HTTP log line to Logger2.log, so traffic appears
                // in the app's own log.
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger::log);
                // The dev option is read once, when the interceptor is built, so toggling it later
                // leaves this instance unchanged. BODY logs headers and bodies; BASIC logs only
                // the request and response lines.
                interceptor.setLevel(settings.getDevOptions().getLogHttpBody()
                        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
                return interceptor;
            default:
                throw new AssertionError(kind);
        }
    }
}
