/*
 * A Provider that builds a new SessionDependencies on each get call, pulling each of the four
 * parts from its own provider at that moment.
 */
package app.playback.wiring;

import java.util.concurrent.Executor;

import client.Client;
import inject.Provider;
import repository.Repository;

public final class SessionDependenciesFactory implements Provider {

    public final Provider<Executor> executorProvider;
    public final Provider<Client> clientProvider;
    public final Provider<StreamListener> listenerProvider;
    public final Provider<Repository> repositoryProvider;

    public SessionDependenciesFactory(Provider<Executor> executorProvider,
            Provider<Client> clientProvider, Provider<StreamListener> listenerProvider,
            Provider<Repository> repositoryProvider) {
        this.executorProvider = executorProvider;
        this.clientProvider = clientProvider;
        this.listenerProvider = listenerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new SessionDependencies(
                executorProvider.get(),
                clientProvider.get(),
                listenerProvider.get(),
                repositoryProvider.get()
        );
    }
}
