/*
 * One Dagger factory class serving two bindings chosen by kind. With kind 0 the delegate supplies
 * a BuildConfig for the Remote Config settings, and with kind 1 it supplies the Context that
 * WorkManager is looked up with.
 */
package config;

import android.content.Context;

import app.build.BuildConfig;
import androidx.work.WorkManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dagger factory: kind 0 the Remote Config settings (release builds fetch at most hourly, others
 * on every request), kind 1 the WorkManager.
 */
public final class RemoteConfigFactory implements Factory {
    public final Object module;

    public final Provider delegate;

    public final int kind;

    public RemoteConfigFactory(Object module, Provider delegate, int kind) {
        this.module = module;
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // A null module makes get() fail with NullPointerException before any kind is served.
        Objects.requireNonNull(module);
        switch (kind) {
            case 0:
                // The delegate's value is cast here, so a kind-0 factory whose provider hands out
                // something other than a BuildConfig throws ClassCastException.
                BuildConfig buildConfig = (BuildConfig) delegate.get();
                return new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(buildConfig.isRelease() ? 3600L : 0L)
                        .build();
            case 1:
                return WorkManager.getInstance((Context) delegate.get());
            default:
                throw new AssertionError(kind);
        }
    }
}
