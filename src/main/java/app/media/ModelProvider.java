package app.media;

import app.config4.ConfigRepository;

import auth.AuthUiEventsApi;

import d5.v_2;

import app.forecast.ForecastVideoRepository;

import gn.a_2;

import logging.Logger;

import app.competition.JalleNiaRepository;

import app.settings.SettingsStore;

import si.c_2;

import user.UserService;

/**
 * Builds a new MediaUseCase on every get(). It resolves all eight providers immediately, in
 * constructor order. A failure in any provider stops the build before the use case exists. The
 * constructor does not reorder or null-check its providers, so each one must be bound to the type
 * its field declares.
 */
public final class ModelProvider implements c_2 {
    public final a_2<JalleNiaRepository> firstProvider;
    public final a_2<ForecastVideoRepository> secondProvider;
    public final a_2<SettingsStore> thirdProvider;
    public final a_2<ConfigRepository> fourthProvider;
    public final a_2<AuthUiEventsApi> fifthProvider;
    public final a_2<UserService> sixthProvider;
    public final a_2<v_2> seventhProvider;
    public final a_2<Logger> eighthProvider;

    public ModelProvider(a_2<JalleNiaRepository> provider, a_2<ForecastVideoRepository> provider2, a_2<SettingsStore> provider3, a_2<ConfigRepository> provider4, a_2<AuthUiEventsApi> provider5, a_2<UserService> provider6, a_2<v_2> provider7, a_2<Logger> provider8) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
        this.sixthProvider = provider6;
        this.seventhProvider = provider7;
        this.eighthProvider = provider8;
    }

    /**
     * Providers are resolved in the order the MediaUseCase constructor expects its arguments.
     * Swapping two positions would only compile where their types match.
     */
    @Override
    public Object get() {
        a_2<JalleNiaRepository> provider = this.firstProvider;
        JalleNiaRepository jalleNiaRepository = provider.get();
        a_2<ForecastVideoRepository> provider2 = this.secondProvider;
        ForecastVideoRepository forecastVideoRepository = provider2.get();
        a_2<SettingsStore> provider3 = this.thirdProvider;
        SettingsStore settingsStore = provider3.get();
        a_2<ConfigRepository> provider4 = this.fourthProvider;
        ConfigRepository configRepository = provider4.get();
        a_2<AuthUiEventsApi> provider5 = this.fifthProvider;
        AuthUiEventsApi authUiEventsApi = provider5.get();
        a_2<UserService> provider6 = this.sixthProvider;
        UserService userService = provider6.get();
        a_2<v_2> provider7 = this.seventhProvider;
        v_2 workManager = provider7.get();
        a_2<Logger> provider8 = this.eighthProvider;
        return new MediaUseCase(jalleNiaRepository, forecastVideoRepository, settingsStore, configRepository, authUiEventsApi, userService, workManager, provider8.get());
    }
}
