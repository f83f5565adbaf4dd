/*
 * Supplies the component's build config, asking the component again on every get call and throwing
 * NullPointerException with the given message if it returns null.
 */
package app.di;

import java.util.Objects;

public final class BuildConfigProvider implements javax.inject.Provider<Object>
{
    public final AppComponent component;

    public BuildConfigProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        return Objects.requireNonNull(
            this.component.getBuildConfig(), "Cannot return null from a non-@Nullable component method");
    }
}
