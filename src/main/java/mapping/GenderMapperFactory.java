/*
 * Each get() call constructs a new GenderMapper with no arguments, and callers can reuse the one
 * factory held in InstanceHolder.INSTANCE.
 */
package mapping;

import dagger.internal.Factory;

/**
 * Provides new {@link GenderMapper} instances.
 */
public final class GenderMapperFactory implements Factory {

    @Override
    public Object get() {
        return new GenderMapper();
    }

    public static final class InstanceHolder {
        public static final GenderMapperFactory INSTANCE = new GenderMapperFactory();
    }
}
