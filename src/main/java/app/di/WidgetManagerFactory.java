/*
 * Hands out the platform's AppWidgetManager for the provider's context; kind 0 is the only kind
 * accepted.
 */
package app.di;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

/** Dagger factory for the AppWidgetManager (kind 0). */
public final class WidgetManagerFactory implements Factory {
    public final Object module;

    public final Provider<Context> contextProvider;

    public final int kind;

    public WidgetManagerFactory(Object module, Provider<Context> contextProvider, int kind) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // The kind is checked first, so a wrong kind throws AssertionError without touching the
        // module or the context.
        if (kind != 0) {
            throw new AssertionError(kind);
        }
        // module is only null-checked; the manager comes from the context alone.
        Objects.requireNonNull(module);
        return AppWidgetManager.getInstance(contextProvider.get());
    }
}
