/*
 * Creates a new SettingsValidator per get call, the third input that TernaryFactory kind 0 reads.
 */
package settings;

public final class SettingsValidatorFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new SettingsValidator();
    }

    public static final class InstanceHolder {
        public static final SettingsValidatorFactory INSTANCE = new SettingsValidatorFactory();
    }
}
