/*
 * Dagger factory with no dependencies: get() returns a fresh AccountMapper on each call, and
 * InstanceHolder keeps one shared factory.
 */
package mapping;

import dagger.internal.Factory;

/**
 * Provides new {@link AccountMapper} instances.
 */
public final class AccountMapperFactory implements Factory {

    @Override
    public Object get() {
        return new AccountMapper();
    }

    public static final class InstanceHolder {
        public static final AccountMapperFactory INSTANCE = new AccountMapperFactory();
    }
}
