/*
 * Each get() builds a fresh PinSelectInjectorFactory for appComponent.component, passing null as
 * its second argument; nothing is cached between calls.
 */
package app.di2;

import javax.inject.Provider;

public class PinSelectInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public PinSelectInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.PinSelectInjectorFactory(appComponent.component, null);
    }
}
