package app.wiring;

import app.analytics3.UserService2;
import app.competition.JalleNiaRepository;

/**
 * Resolves both providers on every get(), so each paging source receives fresh values from them.
 */
public final class PairProvider implements si.c_2 {
    public final gn.a_2<JalleNiaRepository> repositoryProvider;
    public final gn.a_2<UserService2> userServiceProvider;

    public PairProvider(gn.a_2<JalleNiaRepository> provider, gn.a_2<UserService2> provider2) {
        this.repositoryProvider = provider;
        this.userServiceProvider = provider2;
    }

    @Override
    public Object get() {
        // A new paging source is created per call and is never reused.
        return new JalleNiaUserImagesPagingSource(this.repositoryProvider.get(), this.userServiceProvider.get());
    }
}
