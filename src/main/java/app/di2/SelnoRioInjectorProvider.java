package app.di2;

import inject.Provider;

/**
 * Each get() builds a fresh SelnoRioInjectorFactory for the same component. Nothing is cached.
 */
public class SelnoRioInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public SelnoRioInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.SelnoRioInjectorFactory(appComponent.component, null);
    }
}
