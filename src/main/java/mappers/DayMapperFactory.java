/*
 * Whether module is null decides which binding get() serves. create() leaves it null and stores
 * the DayMapper's three providers. The public constructor keeps the module and uses only the first
 * two providers, as the Remote Config settings and defaults.
 */
package mappers;

import app.config4.ConfigDefaults;
import app.mappers.DayForecastMapper;
import app.mappers.DayMapper;
import app.mappers.ObservationMapper;
import app.mappers.ThemeDefaults;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dagger factory for two bindings: built with the Remote Config module, the FirebaseRemoteConfig
 * instance with the settings and in-app defaults applied; built by create(), the DayMapper.
 */
public final class DayMapperFactory implements Factory {
    public final Object module;

    public final Provider first;

    public final Provider second;

    public final Provider third;

    public DayMapperFactory(Object module, Provider settingsProvider, Provider defaultsProvider) {
        this(module, settingsProvider, defaultsProvider, null);
    }

    private DayMapperFactory(Object module, Provider first, Provider second, Provider third) {
        this.module = module;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static DayMapperFactory create(Provider dayForecastMapper, Provider themeDefaults, Provider observationMapper) {
        return new DayMapperFactory(null, dayForecastMapper, themeDefaults, observationMapper);
    }

    @Override
    public Object get() {
        // module is the only selector; create() always passes null, so factories it builds always
        // take this branch.
        if (module == null) {
            return new DayMapper((DayForecastMapper) first.get(), (ThemeDefaults) second.get(),
                    (ObservationMapper) third.get());
        }
        // The shared default instance is configured again on each get(). Both set calls are
        // asynchronous, and the instance is returned without waiting for them to finish.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync((FirebaseRemoteConfigSettings) first.get());
        remoteConfig.setDefaultsAsync(((ConfigDefaults) second.get()).getValues());
        return remoteConfig;
    }
}
