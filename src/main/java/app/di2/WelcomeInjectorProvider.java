/*
 * Each get() builds a fresh WelcomeInjectorFactory for appComponent.component with a null second
 * argument; no factory is reused.
 */
package app.di2;

import javax.inject.Provider;

public class WelcomeInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public WelcomeInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.WelcomeInjectorFactory(appComponent.component, null);
    }
}
