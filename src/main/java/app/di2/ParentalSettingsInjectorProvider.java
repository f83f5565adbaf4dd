/*
 * Each get() builds a new ParentalSettingsInjectorFactory for appComponent.component with a null
 * second argument, so no factory is reused between calls.
 */
package app.di2;

import javax.inject.Provider;

public class ParentalSettingsInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public ParentalSettingsInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.ParentalSettingsInjectorFactory(appComponent.component, null);
    }
}
