/*
 * Each get() returns a new MultistreamInjectorFactory bound to appComponent.component with a null
 * second argument, so no factory is reused.
 */
package app.di2;

import javax.inject.Provider;

public class MultistreamInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public MultistreamInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.MultistreamInjectorFactory(appComponent.component, null);
    }
}
