/*
 * Creates a new JalleNiaUserImagesPagingSource on every get() call, reading the repository and the
 * user service from their providers each time. No paging source is shared between callers.
 */
package app.wiring;

import app.analytics3.UserService2;
import app.competition.JalleNiaRepository;

public final class PairProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<JalleNiaRepository> repositoryProvider;
    public final javax.inject.Provider<UserService2> userServiceProvider;

    public PairProvider(javax.inject.Provider<JalleNiaRepository> provider, javax.inject.Provider<UserService2> provider2) {
        this.repositoryProvider = provider;
        this.userServiceProvider = provider2;
    }

    @Override
    public Object get() {
        // The repository is passed first and the user service second, in the order the paging
        // source's constructor takes them.
        return new JalleNiaUserImagesPagingSource(this.repositoryProvider.get(), this.userServiceProvider.get());
    }
}
