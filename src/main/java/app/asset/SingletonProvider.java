/*
 * Supplies DrmInfoMapper objects through a dagger factory: get builds a new mapper on every call,
 * and SingletonHolder keeps one shared factory.
 */
package app.asset;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory {
    @Override
    public Object get() {
        return new DrmInfoMapper();
    }

    public static final class SingletonHolder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }
}
