/*
 * A Dagger factory that picks its binding by the kind passed at construction; get() builds or
 * fetches the object again on each call.
 */
package factories;

import app.di.ApplicationHolder;
import dagger.internal.Factory;
import session.SessionStateProvider;

import java.util.Objects;

/** Dagger factory: kind 1 the Application, 2 a new SessionStateProvider. */
public final class AppServiceFactory implements Factory {
    public final Object module;

    public final int kind;

    public AppServiceFactory(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                // Kind 1 casts the module to ApplicationHolder, so a module of any other type
                // throws ClassCastException here.
                return ((ApplicationHolder) module).getApplication();
            case 2:
                Objects.requireNonNull(module);
                return new SessionStateProvider();
            default:
                throw new AssertionError(kind);
        }
    }
}
