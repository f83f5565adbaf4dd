package app.di2;

import javax.inject.Provider;

/**
 * Each get() builds a fresh SeldenixInjectorFactory for the same component. Nothing is cached.
 */
public class SeldenixInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public SeldenixInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.SeldenixInjectorFactory(appComponent.component, null);
    }
}
