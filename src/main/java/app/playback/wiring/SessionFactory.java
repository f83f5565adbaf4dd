/*
 * A Provider that creates a new PlaybackService on each get call from nine injected providers.
 * They cover the context, store, client, stream listener, executor, repository, two cache stores
 * and a cache. Nothing is kept between calls, so any sharing of instances has to come from the
 * providers themselves. Each provider is queried exactly once per get call.
 */
package app.playback.wiring;

import android.content.Context;

import java.util.concurrent.Executor;

import cache.CacheStore;
import client.Cache;
import client.Client;
import inject.Provider;
import repository.Repository;
import store.Store;

public final class SessionFactory implements Provider {

    public final Provider<Context> contextProvider;
    public final Provider<Store> storeProvider;
    public final Provider<Client> clientProvider;
    public final Provider<StreamListener> listenerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Repository> useCaseProvider;
    public final Provider<CacheStore> cacheProvider;
    /**
     * A second CacheStore provider of the same type as cacheProvider. Its value is passed right
     * after cacheProvider's, so swapping the two constructor arguments would still compile.
     */
    public final Provider<CacheStore> fallbackCacheProvider;
    public final Provider<Cache> configProvider;

    public SessionFactory(Provider<Context> contextProvider, Provider<Store> storeProvider,
            Provider<Client> clientProvider, Provider<StreamListener> listenerProvider,
            Provider<Executor> executorProvider, Provider<Repository> useCaseProvider,
            Provider<CacheStore> cacheProvider, Provider<CacheStore> fallbackCacheProvider,
            Provider<Cache> configProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.useCaseProvider = useCaseProvider;
        this.cacheProvider = cacheProvider;
        this.fallbackCacheProvider = fallbackCacheProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return new PlaybackService(
                contextProvider.get(),
                storeProvider.get(),
                clientProvider.get(),
                listenerProvider.get(),
                executorProvider.get(),
                useCaseProvider.get(),
                cacheProvider.get(),
                fallbackCacheProvider.get(),
                configProvider.get()
        );
    }
}
