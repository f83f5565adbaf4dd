/*
 * Dagger provider for WidgetWorker.Factory with seven stored providers, all resolved on each get()
 * to build a new Factory. Go by the field types: settingsProvider gives the ForecastRepository,
 * contextProvider the Logger2, preferencesProvider the dispatchers, timerProvider the
 * SettingsStore, clockProvider the LocationProvider and channelProvider the
 * LocationSearchRepository.
 */
package dk.tallazo.android.stormgeo.widget;

import android.appwidget.AppWidgetManager;

import app.coroutines.AppCoroutineDispatchers;

import app.factory.LocationSearchRepository;

import app.factory2.Logger2;

import app.location3.LocationProvider;

import app.settings.SettingsStore;

import forecast.ForecastRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WidgetWorkerFactory implements Factory {
    public final Provider<ForecastRepository> settingsProvider;

    public final Provider<Logger2> contextProvider;

    /**
     * Supplies the Android platform AppWidgetManager, which is passed to the Factory as the third
     * argument.
     */
    public final Provider<AppWidgetManager> appWidgetManagerProvider;

    public final Provider<AppCoroutineDispatchers> preferencesProvider;

    public final Provider<SettingsStore> timerProvider;

    public final Provider<LocationProvider> clockProvider;

    public final Provider<LocationSearchRepository> channelProvider;

    public WidgetWorkerFactory(
            Provider<ForecastRepository> settingsProvider,
            Provider<Logger2> contextProvider,
            Provider<AppWidgetManager> appWidgetManagerProvider,
            Provider<AppCoroutineDispatchers> preferencesProvider,
            Provider<SettingsStore> timerProvider,
            Provider<LocationProvider> clockProvider,
            Provider<LocationSearchRepository> channelProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.appWidgetManagerProvider = appWidgetManagerProvider;
        this.preferencesProvider = preferencesProvider;
        this.timerProvider = timerProvider;
        this.clockProvider = clockProvider;
        this.channelProvider = channelProvider;
    }

    @Override
    public Object get() {
        // Argument order mirrors the constructor parameters, and it differs from
        // NotificationDataWorkerFactory: here the AppWidgetManager comes third and the
        // SettingsStore fifth, so lines copied between the two factories must be reordered.
        return new WidgetWorker.Factory(
                settingsProvider.get(),
                contextProvider.get(),
                appWidgetManagerProvider.get(),
                preferencesProvider.get(),
                timerProvider.get(),
                clockProvider.get(),
                channelProvider.get());
    }
}
