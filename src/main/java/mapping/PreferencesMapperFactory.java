/*
 * Dagger factory needing no providers: every get() returns a new PreferencesMapper, and
 * InstanceHolder offers a single shared factory to use.
 */
package mapping;

import dagger.internal.Factory;

/**
 * Provides new {@link PreferencesMapper} instances.
 */
public final class PreferencesMapperFactory implements Factory {

    @Override
    public Object get() {
        return new PreferencesMapper();
    }

    public static final class InstanceHolder {
        public static final PreferencesMapperFactory INSTANCE = new PreferencesMapperFactory();
    }
}
