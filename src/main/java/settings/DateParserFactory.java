/*
 * Each get returns a fresh DateParser, and InstanceHolder creates the single factory when first
 * used.
 */
package settings;

public final class DateParserFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new DateParser();
    }

    public static final class InstanceHolder {
        public static final DateParserFactory INSTANCE = new DateParserFactory();
    }
}
