/*
 * Produces three Dagger bindings from one class, chosen by the kind field: two server URLs read
 * from remote config, and the repository backed by remote config. For kinds 0 and 1 the four
 * providers are read as config repository, build config, settings store and logger. Kind 2 reads
 * the same four as logger, Json, FirebaseRemoteConfig and config defaults. The providers passed to
 * the constructor must therefore be in the order that the chosen kind casts them.
 */
package providers;

import app.build.BuildConfig;
import app.config4.ConfigDefaults;
import app.config4.ConfigKey;
import app.config4.ConfigRepository;
import app.config4.RemoteConfigRepository;
import app.factory2.Logger2;
import app.settings.SettingsStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Factory;
import kotlinx.serialization.json.Json;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dagger factory for Remote Config and the server URLs read from it: kind 0 the weather server
 * URL, 1 the photo contest upload URL (both the production one in release builds or when the dev
 * option forces it, else the QA one), 2 the config repository.
 */
public final class ConfigProviderFactory implements Factory {
    public final Object module;

    public final Provider first;

    public final Provider second;

    public final Provider third;

    public final Provider fourth;

    /**
     * Selects the branch in get(): 0 and 1 return a URL string, 2 a new repository, and any other
     * value throws AssertionError on every get().
     */
    public final int kind;

    public ConfigProviderFactory(Object module, Provider first, Provider second, Provider third, Provider fourth, int kind) {
        this.module = module;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // The module object is only checked here, so a factory built without one fails with
        // NullPointerException for every kind.
        Objects.requireNonNull(module);
        switch (kind) {
            case 0:
                return url(ConfigKey.SERVER_URL_PROD, ConfigKey.SERVER_URL_QA);
            case 1:
                return url(ConfigKey.PHOTO_COMPETITION_SUBMISSION_API_URL_PROD, ConfigKey.PHOTO_COMPETITION_SUBMISSION_API_URL_QA);
            case 2:
                return new RemoteConfigRepository((Logger2) first.get(), (Json) second.get(),
                        (FirebaseRemoteConfig) third.get(), (ConfigDefaults) fourth.get());
            default:
                throw new AssertionError(kind);
        }
    }

    /**
     * Uses the production key when the build is a release or the force-production dev option is
     * on, and the QA key otherwise. For example, a debug build with the option off reads the QA
     * key. The chosen URL is logged before it is returned, and each call reads the providers
     * again.
     */
    private String url(ConfigKey prod, ConfigKey qa) {
        ConfigRepository config = (ConfigRepository) first.get();
        BuildConfig buildConfig = (BuildConfig) second.get();
        SettingsStore settings = (SettingsStore) third.get();
        Logger2 logger = (Logger2) fourth.get();
        boolean production = buildConfig.isRelease() || settings.getDevOptions().getForceProdServer();
        String url = config.getString(production ? prod : qa, false);
        logger.log("Server url: " + url);
        return url;
    }
}
