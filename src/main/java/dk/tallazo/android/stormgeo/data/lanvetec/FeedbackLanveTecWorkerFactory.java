package dk.tallazo.android.stormgeo.data.lanvetec;

import app.build.BuildConfig;

import app.lanvetec.LanveTecRepository;

import app.coroutines.AppCoroutineDispatchers;

import app.factory2.Logger2;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory for FeedbackLanveTecWorker.Factory. Field names do not describe what each
 * provider supplies, so go by each field's generic type.
 */
public final class FeedbackLanveTecWorkerFactory implements Factory {
    public final Provider<Logger2> contextProvider;

    public final Provider<AppCoroutineDispatchers> preferencesProvider;

    public final Provider<LanveTecRepository> apiProvider;

    public final Provider<BuildConfig> dispatcherProvider;

    public FeedbackLanveTecWorkerFactory(
            Provider<Logger2> contextProvider,
            Provider<AppCoroutineDispatchers> preferencesProvider,
            Provider<LanveTecRepository> apiProvider,
            Provider<BuildConfig> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // Calls get() on all four providers every time, so the providers' own scopes decide
        // whether the dependencies are shared. Arguments follow the constructor order of
        // FeedbackLanveTecWorker.Factory.
        return new FeedbackLanveTecWorker.FeedbackLanveTecWorkerFactory(
                contextProvider.get(),
                preferencesProvider.get(),
                apiProvider.get(),
                dispatcherProvider.get());
    }
}
