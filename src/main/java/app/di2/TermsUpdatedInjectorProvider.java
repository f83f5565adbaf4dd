/*
 * Each get() builds a new TermsUpdatedInjectorFactory from appComponent.component, passing null as
 * its second argument; nothing is cached.
 */
package app.di2;

import javax.inject.Provider;

public class TermsUpdatedInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public TermsUpdatedInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.TermsUpdatedInjectorFactory(appComponent.component, null);
    }
}
