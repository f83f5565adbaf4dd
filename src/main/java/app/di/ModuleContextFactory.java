/*
 * Builds one of two context-based objects on each get(), picked by the kind fixed at construction;
 * nothing is cached here, so each call asks again.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.location.LocationServices;

import dagger.internal.Factory;
import platform.AndroidUtil;

import java.util.Objects;

import javax.inject.Provider;

/** Dagger factory for context-built bindings: kind 1 the fused location client, 2 AndroidUtil. */
public final class ModuleContextFactory implements Factory {
    public final Object module;

    public final Provider<Context> contextProvider;

    public final int kind;

    public ModuleContextFactory(Object module, Provider<Context> contextProvider, int kind) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // The context is taken before the kind is checked, so even an unknown kind pulls it from
        // the provider.
        Context context = contextProvider.get();
        // module is only null-checked; neither case reads it.
        Objects.requireNonNull(module);
        switch (kind) {
            case 1:
                return LocationServices.getFusedLocationProviderClient(context);
            case 2:
                return new AndroidUtil();
            default:
                // Any kind other than 1 or 2 throws AssertionError carrying the kind, e.g. kind 0
                // fails on the first get().
                throw new AssertionError(kind);
        }
    }
}
