/*
 * Supplies the component's app context, asking the component again on every call and throwing
 * NullPointerException with the given message when it returns null.
 */
package app.di;

import java.util.Objects;

public final class ContextProvider implements javax.inject.Provider<Object>
{
    public final AppComponent component;

    public ContextProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        return Objects.requireNonNull(
            this.component.getAppContext(), "Cannot return null from a non-@Nullable component method");
    }
}
