/*
 * Each get() returns a new AppComponent.PasswordEditInjectorFactory built from
 * appComponent.component with a null second argument; nothing is cached.
 */
package app.di2;

import inject.Provider;

public class PasswordEditInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public PasswordEditInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.PasswordEditInjectorFactory(appComponent.component, null);
    }
}
