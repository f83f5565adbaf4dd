/*
 * Creates a new SettingsCache per get call, one of the inputs to TripleFactory kind 1.
 */
package settings;

public final class SettingsCacheFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new SettingsCache();
    }

    public static final class InstanceHolder {
        public static final SettingsCacheFactory INSTANCE = new SettingsCacheFactory();
    }
}
