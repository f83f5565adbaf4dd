/*
 * Supplies the Context stored in a SettingsHolder. It throws NullPointerException rather than
 * return null.
 */
package app.update;

import af.Provider;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider implements Provider {
    public final SettingsHolder delegate;

    public final Context getContext() {
        // The cast assumes the holder was built with a Context as its internal object.
        Context context = (Context) delegate.internal;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public final Object get() {
        return getContext();
    }

    public ContextProvider(SettingsHolder delegate) {
        this.delegate = delegate;
    }
}
