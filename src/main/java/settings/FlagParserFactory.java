/*
 * Creates a new FlagParser per get call, the type SingleFactory kind 2 reads.
 */
package settings;

public final class FlagParserFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new FlagParser();
    }

    public static final class InstanceHolder {
        public static final FlagParserFactory INSTANCE = new FlagParserFactory();
    }
}
