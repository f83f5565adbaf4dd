/*
 * Each get() returns a new AppComponent.UserEditInjectorFactory for appComponent.component with a
 * null second argument; nothing is cached.
 */
package app.di2;

import inject.Provider;

public class UserEditInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public UserEditInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.UserEditInjectorFactory(appComponent.component, null);
    }
}
