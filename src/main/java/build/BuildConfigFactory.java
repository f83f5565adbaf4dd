package build;

import app.build.AppBuildConfig;
import dagger.internal.Factory;

/** Dagger factory for the app's BuildConfig; each get() builds a new AppBuildConfig. */
public final class BuildConfigFactory implements Factory {
    @Override
    public Object get() {
        return new AppBuildConfig();
    }

    public static final class InstanceHolder {
        public static final BuildConfigFactory INSTANCE = new BuildConfigFactory();
    }
}
