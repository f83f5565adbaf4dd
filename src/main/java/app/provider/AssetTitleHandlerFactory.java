/*
 * Dagger factory creating a new AssetTitleHandler on every get(); InstanceHolder holds one shared
 * factory.
 */
package app.provider;

public final class AssetTitleHandlerFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return new AssetTitleHandler();
    }

    public static final class InstanceHolder {
        public static final AssetTitleHandlerFactory instance = new AssetTitleHandlerFactory();
    }
}
