/*
 * Each get returns a fresh NumberParser, and InstanceHolder creates the single factory when first
 * used.
 */
package settings;

public final class NumberParserFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new NumberParser();
    }

    public static final class InstanceHolder {
        public static final NumberParserFactory INSTANCE = new NumberParserFactory();
    }
}
