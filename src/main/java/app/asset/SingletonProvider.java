package app.asset;

import si.c_2;

/**
 * Each call builds a new DrmInfoMapper; only this provider object is shared.
 */
public final class SingletonProvider implements c_2 {
    @Override
    public Object get() {
        return new DrmInfoMapper();
    }

    public static final class SingletonHolder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }
}
