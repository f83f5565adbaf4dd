/*
 * Dagger provider that builds a MediaUploadWorker.MediaUploadWorkerFactory from four injected
 * providers. The constructor only stores them, and nothing is requested from any provider until
 * get() runs. Each get() call builds a new factory object.
 */
package dk.tallazo.android.stormgeo.data.media;

import app.competition.ZalleTroRepository;

import app.coroutines.AppCoroutineDispatchers;

import app.factory2.Logger2;

import app.notifications.NotificationHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory for MediaUploadWorker.Factory. contextProvider supplies the Logger2,
 * preferencesProvider the dispatchers, uploaderProvider the ZalleTroRepository and
 * mediaStoreProvider the NotificationHelper.
 */
public final class MediaUploadWorkerFactory implements Factory {
    public final Provider<Logger2> contextProvider;

    public final Provider<AppCoroutineDispatchers> preferencesProvider;

    public final Provider<ZalleTroRepository> uploaderProvider;

    public final Provider<NotificationHelper> mediaStoreProvider;

    public MediaUploadWorkerFactory(
            Provider<Logger2> contextProvider,
            Provider<AppCoroutineDispatchers> preferencesProvider,
            Provider<ZalleTroRepository> uploaderProvider,
            Provider<NotificationHelper> mediaStoreProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.uploaderProvider = uploaderProvider;
        this.mediaStoreProvider = mediaStoreProvider;
    }

    @Override
    public Object get() {
        // Every call asks all four providers again, so their own scopes decide whether workers
        // share the logger, dispatchers, repository and notification helper. The arguments must
        // stay in the target constructor's order.
        return new MediaUploadWorker.MediaUploadWorkerFactory(
                contextProvider.get(),
                preferencesProvider.get(),
                uploaderProvider.get(),
                mediaStoreProvider.get());
    }
}
