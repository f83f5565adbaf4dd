/*
 * Creates a new LocaleParser per get call, which SingleFactory kind 1 and UnaryFactory kind 2
 * read.
 */
package settings;

public final class LocaleParserFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new LocaleParser();
    }

    public static final class InstanceHolder {
        public static final LocaleParserFactory INSTANCE = new LocaleParserFactory();
    }
}
