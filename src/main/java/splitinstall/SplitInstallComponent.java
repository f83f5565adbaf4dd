/*
 * Builds the provider graph behind the SplitInstallApi once, at construction, and exposes its top
 * in api. One ContextProvider over the module feeds the context, module, local-testing and store
 * factories; two FallbackFactory instances combine those, AuthViewModel combines both fallback
 * providers with the store provider, and CoroutineFactory takes that result together with the
 * module. Each stage is wrapped in a CachingProvider unless it already is one, while
 * contextProvider and fileFactory are passed on unwrapped.
 */
package splitinstall;

import coroutine.CoroutineFactory;

import factories.ContextFactory;
import factories.ModuleFactory;
import factories.StoreFactory;

import fallback.FallbackFactory;

import playcore.CachingProvider;
import playcore.ValueProvider;

import app.update.LocalTestingFactory;

import viewmodel.AuthViewModel;

/**
 * Wires the providers behind the {@link SplitInstallApi}, caching each one.
 */
public final class SplitInstallComponent {

  public final ValueProvider<SplitInstallApi> api;

  public SplitInstallComponent(ContextModule module) {
    ContextProvider contextProvider = new ContextProvider(module);
    ContextFactory contextFactory = new ContextFactory(contextProvider, 1);
    Object uninitialized = CachingProvider.UNINITIALIZED;
    // The instanceof check keeps a provider that is already a CachingProvider from being wrapped a
    // second time; the same pattern repeats for each stage below.
    ValueProvider cachedContextFactory = (Object) contextFactory instanceof CachingProvider
            ? contextFactory : new CachingProvider<>(contextFactory);
    ListenerRegistryProvider listenerRegistryProvider = new ListenerRegistryProvider(module);
    ValueProvider cachedListenerRegistry = (Object) listenerRegistryProvider instanceof CachingProvider
            ? listenerRegistryProvider : new CachingProvider<>(listenerRegistryProvider);
    // cachedModuleFactory is a single wrapper object shared by both FallbackFactory instances, as
    // cachedStoreFactory is below.
    ModuleFactory moduleFactory = new ModuleFactory(contextProvider, 2);
    ValueProvider cachedModuleFactory;
    if ((Object) moduleFactory instanceof CachingProvider) {
      cachedModuleFactory = moduleFactory;
    } else {
      cachedModuleFactory = new CachingProvider<>(moduleFactory);
    }
    LocalTestingFactory localTestingFactory = new LocalTestingFactory(contextProvider, 2);
    ValueProvider cachedLocalTestingFactory = (Object) localTestingFactory instanceof CachingProvider
            ? localTestingFactory : new CachingProvider<>(localTestingFactory);
    // This FallbackFactory receives only wrapped providers, including the listener registry, with
    // trailing argument 1; the second one below receives the raw contextProvider, the store
    // provider and fileFactory with 0.
    FallbackFactory playCoreFactory = new FallbackFactory(cachedContextFactory, cachedListenerRegistry,
            cachedModuleFactory, cachedLocalTestingFactory, 1);
    Object cachedPlayCoreFactory = (Object) playCoreFactory instanceof CachingProvider
            ? playCoreFactory : new CachingProvider<>(playCoreFactory);
    StoreFactory storeFactory = new StoreFactory(contextProvider, 1);
    ValueProvider cachedStoreFactory;
    if ((Object) storeFactory instanceof CachingProvider) {
      cachedStoreFactory = storeFactory;
    } else {
      cachedStoreFactory = new CachingProvider<>(storeFactory);
    }
    // fileFactory reads from the wrapped store provider instead of the context.
    LocalTestingFactory fileFactory = new LocalTestingFactory(cachedStoreFactory, 1);
    ValueProvider fallbackFactory = new FallbackFactory(contextProvider, cachedStoreFactory,
            cachedModuleFactory, fileFactory, 0);
    ValueProvider cachedFallbackFactory = !(fallbackFactory instanceof CachingProvider)
            ? new CachingProvider<>(fallbackFactory) : fallbackFactory;
    ValueProvider routerFactory = new AuthViewModel(cachedPlayCoreFactory, cachedFallbackFactory,
            cachedStoreFactory, 4);
    ValueProvider cachedRouterFactory = !(routerFactory instanceof CachingProvider)
            ? new CachingProvider<>(routerFactory) : routerFactory;
    ValueProvider apiFactory = new CoroutineFactory(module, cachedRouterFactory, 10);
    api = !(apiFactory instanceof CachingProvider) ? new CachingProvider<>(apiFactory) : apiFactory;
  }
}
