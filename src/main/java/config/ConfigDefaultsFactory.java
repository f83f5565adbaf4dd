package config;

import app.config4.ConfigDefaults;
import dagger.internal.Factory;

/** Dagger factory for the in-app Remote Config defaults; each get() builds a new ConfigDefaults. */
public final class ConfigDefaultsFactory implements Factory {
    @Override
    public Object get() {
        return new ConfigDefaults();
    }

    public static final class InstanceHolder {
        public static final ConfigDefaultsFactory INSTANCE = new ConfigDefaultsFactory();
    }
}
