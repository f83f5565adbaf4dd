/*
 * Each get() returns a new ForgotPasswordInjectorFactory for appComponent.component with a null
 * second argument; nothing is cached between calls.
 */
package app.di2;

import javax.inject.Provider;

public class ForgotPasswordInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public ForgotPasswordInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.ForgotPasswordInjectorFactory(appComponent.component, null);
    }
}
