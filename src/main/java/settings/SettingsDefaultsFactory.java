/*
 * Creates a new SettingsDefaults per get call, the second input that TernaryFactory kind 0 reads.
 */
package settings;

public final class SettingsDefaultsFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new SettingsDefaults();
    }

    public static final class InstanceHolder {
        public static final SettingsDefaultsFactory INSTANCE = new SettingsDefaultsFactory();
    }
}
