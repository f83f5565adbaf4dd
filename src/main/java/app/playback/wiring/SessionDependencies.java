/*
 * Bundles the executor, client, stream listener and repository that a playback session uses into
 * one holder with final fields, set once by its constructor.
 */
package app.playback.wiring;

import java.util.concurrent.Executor;

import client.Client;
import repository.Repository;

public class SessionDependencies {

    public final Executor executor;
    public final Client client;
    public final StreamListener listener;
    public final Repository repository;

    public SessionDependencies(Executor executor, Client client, StreamListener listener,
            Repository repository) {
        this.executor = executor;
        this.client = client;
        this.listener = listener;
        this.repository = repository;
    }
}
