/*
 * Provider that builds one of two products depending on kind. Kind 0 creates an
 * AppUpdateManagerImpl from three providers, for the PlayCoreManager, the ListenerRegistry and the
 * context. Every other kind chooses between two lazily created ManagerModuleAlt instances. The
 * choice depends on whether ManagerModule.find returns null for the context.
 */
package app.update;

import af.DoubleCheck;
import af.Lazy;
import af.Provider;

import android.content.Context;

import java.util.Objects;

import ve.ManagerModule;
import ve.ManagerModuleAlt;
import ve.ManagerModuleFactory;

public final class ManagerFactory implements Provider {
    public final int kind;
    /**
     * The three slots are typed Object because each kind casts them differently: as Provider,
     * ContextProvider or ManagerModuleFactory.
     */
    public final Object delegate;
    public final Object secondary;
    public final Object tertiary;

    public ManagerFactory(Provider provider, Provider provider2, Provider provider3, int m) {
        this.kind = m;
        this.delegate = provider;
        this.secondary = provider2;
        this.tertiary = provider3;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                {
                    Object manager = ((Provider) this.delegate).get();
                    ListenerRegistry registry = (ListenerRegistry) ((Provider) this.secondary).get();
                    // tertiary must be a ContextProvider here, not just any Provider.
                    Context context = ((ContextProvider) this.tertiary).getContext();
                    return new AppUpdateManagerImpl((PlayCoreManager) manager, registry, context);
                }
            default:
                {
                    Context context = ((ManagerModuleFactory) this.delegate).getContext();
                    // Both are wrapped lazily so that only the instance chosen below is ever
                    // created.
                    Lazy first = DoubleCheck.lazy((Provider) this.secondary);
                    Lazy second = DoubleCheck.lazy((Provider) this.tertiary);
                    ManagerModuleAlt module;
                    // A null lookup selects the secondary provider's module; a found module
                    // selects the tertiary's.
                    if (ManagerModule.find(context) == null) {
                        module = (ManagerModuleAlt) first.get();
                    } else {
                        module = (ManagerModuleAlt) second.get();
                    }
                    Objects.requireNonNull(module, "Cannot return null from a non-@Nullable @Provides method");
                    return module;
                }
        }
    }
}
