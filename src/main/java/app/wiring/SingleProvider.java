/*
 * Creates a new JalleNiaWinnersPagingSource on each get() call from the repository provider, so
 * every caller gets its own paging source.
 */
package app.wiring;

import app.competition.JalleNiaRepository;

public final class SingleProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<JalleNiaRepository> repositoryProvider;

    public SingleProvider(javax.inject.Provider<JalleNiaRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public Object get() {
        return new JalleNiaWinnersPagingSource(this.repositoryProvider.get());
    }
}
