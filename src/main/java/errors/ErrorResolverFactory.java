package errors;

import core.providers.DefaultErrorResolver;
import dagger.internal.Factory;

/** Dagger factory for the app's error resolver; each get() builds a new DefaultErrorResolver. */
public final class ErrorResolverFactory implements Factory {
    @Override
    public Object get() {
        return new DefaultErrorResolver();
    }

    public static final class InstanceHolder {
        public static final ErrorResolverFactory INSTANCE = new ErrorResolverFactory();
    }
}
