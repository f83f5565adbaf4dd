/*
 * Supplies the component's logger on each get call and throws NullPointerException with the given
 * message when the component returns null.
 */
package app.di;

import java.util.Objects;

public final class LoggerProvider implements javax.inject.Provider<Object>
{
    public final AppComponent component;

    public LoggerProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public Object get() {
        return Objects.requireNonNull(
            this.component.getLogger(), "Cannot return null from a non-@Nullable component method");
    }
}
