/*
 * Each get() returns a new RegistrationInjectorFactory bound to appComponent.component with a null
 * second argument, so no factory is reused.
 */
package app.di2;

import javax.inject.Provider;

public class RegistrationInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public RegistrationInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.RegistrationInjectorFactory(appComponent.component, null);
    }
}
