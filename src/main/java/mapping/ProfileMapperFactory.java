/*
 * No dependencies are injected; get() creates a new ProfileMapper each time, and
 * InstanceHolder.INSTANCE holds the one shared factory.
 */
package mapping;

import dagger.internal.Factory;

/**
 * Provides new {@link ProfileMapper} instances.
 */
public final class ProfileMapperFactory implements Factory {

    @Override
    public Object get() {
        return new ProfileMapper();
    }

    public static final class InstanceHolder {
        public static final ProfileMapperFactory INSTANCE = new ProfileMapperFactory();
    }
}
