/*
 * Dagger factory that creates a new ProcessFetchingAdsUrl for every get(); InstanceHolder holds
 * one shared factory.
 */
package app.provider;

public final class ProcessFetchingAdsUrlFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return new ProcessFetchingAdsUrl();
    }

    public static final class InstanceHolder {
        public static final ProcessFetchingAdsUrlFactory instance = new ProcessFetchingAdsUrlFactory();
    }
}
