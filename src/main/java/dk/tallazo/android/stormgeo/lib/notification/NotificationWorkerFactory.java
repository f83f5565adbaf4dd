/*
 * Dagger provider that builds a NotificationWorker.Factory from a Logger2 provider and a
 * NotificationHelper provider, resolving both anew on every get() call.
 */
package dk.tallazo.android.stormgeo.lib.notification;

import app.factory2.Logger2;

import app.notifications.NotificationHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NotificationWorkerFactory implements Factory {
    public final Provider<Logger2> contextProvider;

    public final Provider<NotificationHelper> dataSourceProvider;

    public NotificationWorkerFactory(
            Provider<Logger2> contextProvider,
            Provider<NotificationHelper> dataSourceProvider) {
        this.contextProvider = contextProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        // Logger2 goes first and NotificationHelper second, matching the Factory constructor.
        return new NotificationWorker.Factory(contextProvider.get(), dataSourceProvider.get());
    }
}
