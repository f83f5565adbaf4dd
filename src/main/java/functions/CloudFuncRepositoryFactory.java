/*
 * Supplies FirebaseLanveTecRepository instances to Dagger and pulls a fresh logger and
 * FirebaseFunctions from its providers on every get(). The module object is held only so get() can
 * check it for null.
 */
package functions;

import app.factory2.Logger2;
import app.lanvetec.FirebaseLanveTecRepository;
import com.google.firebase.functions.FirebaseFunctions;
import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

/** Dagger factory for the feedback repository on Firebase Functions; a new one on each get(). */
public final class CloudFuncRepositoryFactory implements Factory {
    public final Object module;

    public final Provider<Logger2> loggerProvider;

    public final Provider<FirebaseFunctions> functionsProvider;

    public CloudFuncRepositoryFactory(Object module, Provider<Logger2> loggerProvider, Provider<FirebaseFunctions> functionsProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.functionsProvider = functionsProvider;
    }

    @Override
    public Object get() {
        // A null module throws NullPointerException before either provider is asked, so no
        // repository is built without it.
        Objects.requireNonNull(module);
        return new FirebaseLanveTecRepository(loggerProvider.get(), functionsProvider.get());
    }
}
