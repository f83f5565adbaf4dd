/*
 * Each get returns a fresh UrlParser, and InstanceHolder creates the single factory when first
 * used.
 */
package settings;

public final class UrlParserFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new UrlParser();
    }

    public static final class InstanceHolder {
        public static final UrlParserFactory INSTANCE = new UrlParserFactory();
    }
}
