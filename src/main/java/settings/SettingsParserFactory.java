/*
 * Creates a new SettingsParser per get call, which UnaryFactory kind 0 turns into a
 * SettingsReader.
 */
package settings;

public final class SettingsParserFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new SettingsParser();
    }

    public static final class InstanceHolder {
        public static final SettingsParserFactory INSTANCE = new SettingsParserFactory();
    }
}
