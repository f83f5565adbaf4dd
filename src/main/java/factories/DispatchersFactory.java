package factories;

import app.di.RepositoryHolder;
import dagger.internal.Factory;

/** Dagger factory for the coroutine dispatchers held by the module (kind 2). */
public final class DispatchersFactory implements Factory {
    public final RepositoryHolder module;

    public final int kind;

    public DispatchersFactory(RepositoryHolder module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind != 2) {
            throw new AssertionError(kind);
        }
        return module.getRepository();
    }
}
