/*
 * Provider that builds one of four products depending on kind. Kind 0 makes a ListenerRegistry and
 * kind 1 a ContextBinding, both from the context, so the delegate must be a ContextProvider. Kind
 * 2 wraps the delegate in a LazyManager. Every other kind builds an UpdateManagerFactory from the
 * delegate's UpdateModule.
 */
package app.update;

import af.DoubleCheck;
import af.Lazy;
import af.Provider;

import android.content.Context;

import ve.UpdateManagerFactory;
import ve.UpdateModule;

public final class ServiceProvider implements Provider {
    public final Provider delegate;
    public final int kind;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    Context context = ((ContextProvider) this.delegate).getContext();
                    return new ListenerRegistry(context);
                }
            case 1:
                {
                    Context context = ((ContextProvider) this.delegate).getContext();
                    return new ContextBinding(context);
                }
            case 2:
                {
                    // Each call wraps the delegate in a new Lazy, so the instance is computed at
                    // most once per returned LazyManager, not once overall.
                    Lazy lazy = DoubleCheck.lazy(this.delegate);
                    return new ve.LazyManager(lazy);
                }
            default:
                {
                    Object module = this.delegate.get();
                    return new UpdateManagerFactory((UpdateModule) module);
                }
        }
    }

    public ServiceProvider(Provider provider, int m) {
        this.kind = m;
        this.delegate = provider;
    }
}
