/*
 * Dagger factory that creates a new AssetMetadataProcessor for every get(); InstanceHolder holds
 * one shared factory.
 */
package app.provider;

public final class AssetMetadataProcessorFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return new AssetMetadataProcessor();
    }

    public static final class InstanceHolder {
        public static final AssetMetadataProcessorFactory instance = new AssetMetadataProcessorFactory();
    }
}
