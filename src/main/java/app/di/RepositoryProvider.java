/*
 * Supplies the component's app update repository, asking the component on every call and throwing
 * NullPointerException with the given message if it returns null.
 */
package app.di;

import java.util.Objects;

public final class RepositoryProvider implements javax.inject.Provider<Object>
{
    public final AppComponent component;

    public RepositoryProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        return Objects.requireNonNull(
            this.component.getAppUpdateRepository(), "Cannot return null from a non-@Nullable component method");
    }
}
