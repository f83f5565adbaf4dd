/*
 * Dependency-free Dagger factory whose get() builds a separate ContactMapper per call, while
 * InstanceHolder holds one reusable factory instance.
 */
package mapping;

import dagger.internal.Factory;

/**
 * Provides new {@link ContactMapper} instances.
 */
public final class ContactMapperFactory implements Factory {

    @Override
    public Object get() {
        return new ContactMapper();
    }

    public static final class InstanceHolder {
        public static final ContactMapperFactory INSTANCE = new ContactMapperFactory();
    }
}
