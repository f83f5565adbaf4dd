/*
 * Serves one of two platform objects, chosen by the kind given at construction; each get()
 * resolves it again, with no caching in this class.
 */
package factories;

import app.di.ApplicationHolder;
import com.google.firebase.functions.FirebaseFunctions;
import dagger.internal.Factory;

import java.util.Objects;

/** Dagger factory for platform services: kind 1 Firebase Functions, 2 the application context. */
public final class PlatformServiceFactory implements Factory {
    public final Object module;

    public final int kind;

    public PlatformServiceFactory(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                // The module is only null-checked here; FirebaseFunctions.getInstance() returns
                // the instance for the default FirebaseApp.
                Objects.requireNonNull(module);
                return FirebaseFunctions.getInstance();
            case 2:
                return ((ApplicationHolder) module).getApplication();
            default:
                throw new AssertionError(kind);
        }
    }
}
