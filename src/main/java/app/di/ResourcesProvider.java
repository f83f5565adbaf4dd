/*
 * Supplies the component's config repository, asking the component on every call and throwing
 * NullPointerException with the given message if it returns null.
 */
package app.di;

import java.util.Objects;

public final class ResourcesProvider implements javax.inject.Provider<Object>
{
    public final AppComponent component;

    public ResourcesProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        return Objects.requireNonNull(
            this.component.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
}
