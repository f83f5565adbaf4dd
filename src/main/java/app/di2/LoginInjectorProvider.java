/*
 * Each get() builds a fresh LoginInjectorFactory for appComponent.component, passing null as the
 * second argument; nothing is cached.
 */
package app.di2;

import javax.inject.Provider;

public class LoginInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public LoginInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.LoginInjectorFactory(appComponent.component, null);
    }
}
