/*
 * Creates a new ColorParser on every get call, and InstanceHolder keeps one shared factory.
 */
package settings;

public final class ColorParserFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new ColorParser();
    }

    public static final class InstanceHolder {
        public static final ColorParserFactory INSTANCE = new ColorParserFactory();
    }
}
