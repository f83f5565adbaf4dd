/*
 * Builds the update object graph by hand from a SettingsHolder. The context provider feeds a
 * ContextBinding provider, which together with the context feeds a provider whose product is used
 * as the PlayCoreManager. The context also feeds a ListenerRegistry provider. These three then
 * form an AppUpdateManagerImpl provider, and a pass-through provider sits over that. Each of these
 * except the context provider is wrapped in DoubleCheck, so each object is made at most once per
 * component. get gathers them into an UpdateComponentImpl, with some dependencies passed as Lazy
 * handles.
 */
package app.update;

import af.DoubleCheck;
import af.Lazy;
import af.Provider;

import ve.UpdateComponentImpl;
import ve.UpdateInstaller;
import ve.UpdateManagerProvider;
import ve.UpdateModule;
import ve.UpdateSelf;

import xe.UpdateType;

public final class UpdateComponent implements Provider {
    public final Provider contextProvider;
    public final Provider installerProvider;
    public final Provider managerProvider;
    public final Provider optionsProvider;
    public final Object selfProvider;
    public final Provider taskProvider;
    public final Provider updateTypeProvider;

    public UpdateComponent(SettingsHolder holder) {
        selfProvider = this;
        contextProvider = new ContextProvider(holder);
        // Each scoped provider is wrapped in a DoubleCheck unless it already is one.
        Provider bindingProvider = new ServiceProvider(contextProvider, 1);
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        // The ServiceProvider of kind 1 produces a ContextBinding, so this field caches that
        // binding even though it is named updateTypeProvider.
        updateTypeProvider = !(bindingProvider instanceof DoubleCheck) ? new DoubleCheck<>(bindingProvider) : bindingProvider;
        Provider playCoreProvider = new androidx.appcompat.widget.d0_2(contextProvider, updateTypeProvider);
        // ManagerFactory later casts this provider's product to PlayCoreManager.
        managerProvider = !(playCoreProvider instanceof DoubleCheck) ? new DoubleCheck<>(playCoreProvider) : playCoreProvider;
        Provider registryProvider = new ServiceProvider(contextProvider, 0);
        // The ServiceProvider of kind 0 produces the ListenerRegistry, which is cached here as
        // taskProvider.
        taskProvider = !(registryProvider instanceof DoubleCheck) ? new DoubleCheck<>(registryProvider) : registryProvider;
        // The kind 0 factory combines the cached PlayCoreManager, the cached registry and the
        // context into one AppUpdateManagerImpl.
        Provider appUpdateManagerProvider = new ManagerFactory(managerProvider, taskProvider, contextProvider, 0);
        installerProvider = !(appUpdateManagerProvider instanceof DoubleCheck) ? new DoubleCheck<>(appUpdateManagerProvider) : appUpdateManagerProvider;
        // LocalTestingFactory of kind 0 returns the same cached manager after a null check.
        Provider localTestingProvider = new LocalTestingFactory(installerProvider, 0);
        optionsProvider = !(localTestingProvider instanceof DoubleCheck) ? new DoubleCheck<>(localTestingProvider) : localTestingProvider;
    }

    @Override
    public Object get() {
        Object context = this.contextProvider.get();
        // The binding and the registry are passed as Lazy handles, so they are not built until
        // used; the other dependencies are resolved here.
        Lazy updateType = DoubleCheck.lazy(this.updateTypeProvider);
        Object manager = this.managerProvider.get();
        Lazy task = DoubleCheck.lazy(this.taskProvider);
        Object installer = this.installerProvider.get();
        UpdateType options = (UpdateType) this.optionsProvider.get();
        Object self = ((Provider) this.selfProvider).get();
        return new UpdateComponentImpl((UpdateModule) context, updateType, (UpdateManagerProvider) manager, task, (UpdateInstaller) installer, options, (UpdateSelf) self);
    }

    /**
     * Takes all seven providers ready-made, in the order context, update type, manager, task,
     * installer, options and self, and wraps none of them.
     */
    public UpdateComponent(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.contextProvider = provider;
        this.updateTypeProvider = provider2;
        this.managerProvider = provider3;
        this.taskProvider = provider4;
        this.installerProvider = provider5;
        this.optionsProvider = provider6;
        this.selfProvider = provider7;
    }
}
