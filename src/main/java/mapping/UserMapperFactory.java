/*
 * get() builds a new UserMapper per call with nothing injected, and InstanceHolder.INSTANCE
 * supplies one shared factory that has no fields.
 */
package mapping;

import dagger.internal.Factory;

/**
 * Provides new {@link UserMapper} instances.
 */
public final class UserMapperFactory implements Factory {

    @Override
    public Object get() {
        return new UserMapper();
    }

    public static final class InstanceHolder {
        public static final UserMapperFactory INSTANCE = new UserMapperFactory();
    }
}
