/*
 * get() needs no inputs and creates a new AvatarMapper on every call; InstanceHolder.INSTANCE is
 * the single shared factory.
 */
package mapping;

import dagger.internal.Factory;

/**
 * Provides new {@link AvatarMapper} instances.
 */
public final class AvatarMapperFactory implements Factory {

    @Override
    public Object get() {
        return new AvatarMapper();
    }

    public static final class InstanceHolder {
        public static final AvatarMapperFactory INSTANCE = new AvatarMapperFactory();
    }
}
