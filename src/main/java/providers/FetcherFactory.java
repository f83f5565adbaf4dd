/*
 * Creates a new Fetcher around the ApolloClient from its provider on each get(). The module must
 * be non-null, and only kind 0 is served.
 */
package providers;

import app.fetch.Fetcher;
import com.apollographql.apollo3.ApolloClient;
import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

/** Dagger factory for the Fetcher over the weather ApolloClient (kind 0). */
public final class FetcherFactory implements Factory {
    public final Object module;

    public final Provider apolloClientProvider;

    public final Provider settingsProvider;

    public final Provider loggerProvider;

    public final int kind;

    public FetcherFactory(Object module, Provider apolloClientProvider, Provider settingsProvider, Provider loggerProvider, int kind) {
        this.module = module;
        this.apolloClientProvider = apolloClientProvider;
        this.settingsProvider = settingsProvider;
        this.loggerProvider = loggerProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Any kind other than 0 throws AssertionError, so this class backs just the one binding.
        if (kind != 0) {
            throw new AssertionError(kind);
        }
        // A missing module fails here with NullPointerException before the client is requested.
        Objects.requireNonNull(module);
        return new Fetcher((ApolloClient) apolloClientProvider.get());
    }
}
