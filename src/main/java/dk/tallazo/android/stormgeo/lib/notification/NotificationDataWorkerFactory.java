/*
 * Dagger provider for NotificationDataWorker.Factory: eight providers are stored at construction,
 * and each get() resolves all of them to build a new Factory. The generic type of each field, not
 * its name, tells what it supplies. For example, settingsProvider yields the ForecastRepository,
 * timerProvider the SettingsStore, clockProvider the LocationProvider and channelProvider the
 * LocationSearchRepository.
 */
package dk.tallazo.android.stormgeo.lib.notification;

import app.coroutines.AppCoroutineDispatchers;

import app.factory.LocationSearchRepository;

import app.factory2.Logger2;

import app.location2.LocationsDao;

import app.location3.LocationProvider;

import app.settings.SettingsStore;

import androidx.work.WorkManager;

import forecast.ForecastRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NotificationDataWorkerFactory implements Factory {
    public final Provider<ForecastRepository> settingsProvider;

    public final Provider<Logger2> contextProvider;

    public final Provider<AppCoroutineDispatchers> preferencesProvider;

    public final Provider<LocationsDao> repositoryProvider;

    public final Provider<LocationSearchRepository> channelProvider;

    public final Provider<LocationProvider> clockProvider;

    /**
     * Supplies the androidx WorkManager instance, which is handed to the Factory as its seventh
     * argument.
     */
    public final Provider<WorkManager> notificationManagerProvider;

    public final Provider<SettingsStore> timerProvider;

    public NotificationDataWorkerFactory(
            Provider<ForecastRepository> settingsProvider,
            Provider<Logger2> contextProvider,
            Provider<AppCoroutineDispatchers> preferencesProvider,
            Provider<LocationsDao> repositoryProvider,
            Provider<LocationSearchRepository> channelProvider,
            Provider<LocationProvider> clockProvider,
            Provider<WorkManager> notificationManagerProvider,
            Provider<SettingsStore> timerProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.channelProvider = channelProvider;
        this.clockProvider = clockProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.timerProvider = timerProvider;
    }

    @Override
    public Object get() {
        // Arguments go in the same order as the constructor parameters, which is also the order in
        // which the fields are declared. A provider that throws aborts the whole get(), and no
        // Factory is returned.
        return new NotificationDataWorker.Factory(
                settingsProvider.get(),
                contextProvider.get(),
                preferencesProvider.get(),
                repositoryProvider.get(),
                channelProvider.get(),
                clockProvider.get(),
                notificationManagerProvider.get(),
                timerProvider.get());
    }
}
