/*
 * Each get() builds a new ParentalControlInjectorFactory for appComponent.component with a null
 * second argument, so no factory is reused between calls.
 */
package app.di2;

import javax.inject.Provider;

public class ParentalControlInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public ParentalControlInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.ParentalControlInjectorFactory(appComponent.component, null);
    }
}
