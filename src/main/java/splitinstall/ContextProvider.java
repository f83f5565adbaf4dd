/*
 * Supplies the context stored in a ContextModule, reading the module's field at each call rather
 * than once at construction. Both the typed getContext and the untyped get, which factories use,
 * throw NullPointerException with the same message when that field is null.
 */
package splitinstall;

import android.content.Context;

import playcore.ValueProvider;

import java.util.Objects;

/** Supplies the context held by a {@link ContextModule}. */
public final class ContextProvider implements ValueProvider {
    public final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    public final Context getContext() {
        Context context = this.module.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public final Object get() {
        Context context = this.module.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

}
