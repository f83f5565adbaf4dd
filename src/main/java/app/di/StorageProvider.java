/*
 * Supplies the component's JSON format on every get call, throwing NullPointerException with the
 * given message when the component returns null.
 */
package app.di;

import java.util.Objects;

public final class StorageProvider implements javax.inject.Provider<Object>
{
    public final AppComponent component;

    public StorageProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        return Objects.requireNonNull(
            this.component.getJsonFormat(), "Cannot return null from a non-@Nullable component method");
    }
}
