/*
 * Dagger factory that builds a new MediaUseCase on each get() from eight providers. Each provider
 * is called once per get(), in field order, and its result is passed positionally to the
 * MediaUseCase constructor. All eight dependencies are therefore resolved eagerly, and none is
 * deferred. The factory keeps no instance itself.
 */
package app.media;

import app.config4.ConfigRepository;

import app.authui.events.AuthUiEventsApi;

import androidx.work.WorkManager;

import app.forecast.ForecastVideoRepository;

import javax.inject.Provider;

import app.factory2.Logger2;

import app.competition.JalleNiaRepository;

import app.settings.SettingsStore;

import dagger.internal.Factory;

import app.analytics3.UserService2;

public final class ModelProvider implements Factory {
    public final Provider<JalleNiaRepository> firstProvider;
    public final Provider<ForecastVideoRepository> secondProvider;
    public final Provider<SettingsStore> thirdProvider;
    public final Provider<ConfigRepository> fourthProvider;
    public final Provider<AuthUiEventsApi> fifthProvider;
    public final Provider<UserService2> sixthProvider;
    public final Provider<WorkManager> seventhProvider;
    public final Provider<Logger2> eighthProvider;

    /**
     * Parameters map to fields by position. The eighth, the logger, is resolved last, inside the
     * constructor call at the end of get().
     */
    public ModelProvider(Provider<JalleNiaRepository> provider, Provider<ForecastVideoRepository> provider2, Provider<SettingsStore> provider3, Provider<ConfigRepository> provider4, Provider<AuthUiEventsApi> provider5, Provider<UserService2> provider6, Provider<WorkManager> provider7, Provider<Logger2> provider8) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
        this.sixthProvider = provider6;
        this.seventhProvider = provider7;
        this.eighthProvider = provider8;
    }

    @Override
    public Object get() {
        // If any provider throws, the remaining ones are not called and no MediaUseCase is
        // created.
        Provider<JalleNiaRepository> provider = this.firstProvider;
        JalleNiaRepository jalleNiaRepository = provider.get();
        Provider<ForecastVideoRepository> provider2 = this.secondProvider;
        ForecastVideoRepository forecastVideoRepository = provider2.get();
        Provider<SettingsStore> provider3 = this.thirdProvider;
        SettingsStore settingsStore = provider3.get();
        Provider<ConfigRepository> provider4 = this.fourthProvider;
        ConfigRepository configRepository = provider4.get();
        Provider<AuthUiEventsApi> provider5 = this.fifthProvider;
        AuthUiEventsApi authUiEventsApi = provider5.get();
        Provider<UserService2> provider6 = this.sixthProvider;
        UserService2 userService = provider6.get();
        Provider<WorkManager> provider7 = this.seventhProvider;
        WorkManager workManager = provider7.get();
        Provider<Logger2> provider8 = this.eighthProvider;
        return new MediaUseCase(jalleNiaRepository, forecastVideoRepository, settingsStore, configRepository, authUiEventsApi, userService, workManager, provider8.get());
    }
}
