/*
 * Each get() returns a new AppComponent.PhoneVerificationInjectorFactory built from
 * appComponent.component with a null second argument; nothing is cached between calls.
 */
package app.di2;

import inject.Provider;

public class PhoneVerificationInjectorProvider implements Provider<Object> {

    public final AppComponent appComponent;

    public PhoneVerificationInjectorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return new AppComponent.PhoneVerificationInjectorFactory(appComponent.component, null);
    }
}
