/*
 * Static helpers that turn three providers into a Dagger Factory lambda. Each get() on the result
 * reads every provider once and constructs a new object, so nothing is cached here. The private
 * constructor prevents instances of this holder class.
 */
package providerutil;

import android.content.Context;

import app.build.BuildConfig;
import app.mappers.ComparisonMapper;
import app.mappers.CurrentForecastMapper;
import app.mappers.DayMapper;
import app.mappers.ForecastMapper;
import app.settings.SharedSettings;
import dagger.internal.Factory;
import kotlinx.serialization.json.Json;

import javax.inject.Provider;

/** Dagger factories that build one object from three providers. */
public final class ProviderFactories {
    private ProviderFactories() {
    }

    public static Factory<SharedSettings> createSharedSettings(Provider<Context> context,
            Provider<BuildConfig> buildConfig, Provider<Json> json) {
        // The providers are read when get() runs, not when the factory is created.
        return () -> new SharedSettings(context.get(), buildConfig.get(), json.get());
    }

    public static Factory<ForecastMapper> createForecastMapper(Provider<DayMapper> dayMapper,
            Provider<CurrentForecastMapper> currentForecastMapper, Provider<ComparisonMapper> comparisonMapper) {
        // The three mappers are passed in the order ForecastMapper's constructor takes them.
        return () -> new ForecastMapper(dayMapper.get(), currentForecastMapper.get(), comparisonMapper.get());
    }
}
