package app.wiring;

import app.competition.JalleNiaRepository;

/**
 * Builds a new winners paging source on every get().
 */
public final class SingleProvider implements si.c_2 {
    public final gn.a_2<JalleNiaRepository> repositoryProvider;

    public SingleProvider(gn.a_2<JalleNiaRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public Object get() {
        return new JalleNiaWinnersPagingSource(this.repositoryProvider.get());
    }
}
