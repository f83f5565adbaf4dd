/*
 * Each get() builds a new ConfirmationInjectorFactory from appComponent.component with a null
 * second argument, so nothing is cached between calls.
 */
package app.di2;

import javax.inject.Provider;

public class ConfirmationInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public ConfirmationInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.ConfirmationInjectorFactory(appComponent.component, null);
    }
}
