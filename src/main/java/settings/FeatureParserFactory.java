/*
 * Creates a new FeatureParser per get call, the type MonoFactory kind 0 reads.
 */
package settings;

public final class FeatureParserFactory implements inject.InstanceFactory {
    @Override
    public Object get() {
        return new FeatureParser();
    }

    public static final class InstanceHolder {
        public static final FeatureParserFactory INSTANCE = new FeatureParserFactory();
    }
}
