/*
 * Supplies the ListenerRegistry that ListenerRegistry.getInstance returns for the module's
 * context, read at each call; a null result throws NullPointerException. SplitInstallComponent
 * wraps this provider in a CachingProvider.
 */
package splitinstall;

import playcore.ValueProvider;

import java.util.Objects;

/** Supplies the {@link ListenerRegistry} for the module's context. */
public final class ListenerRegistryProvider implements ValueProvider {
  public ContextModule module;

  public ListenerRegistryProvider(ContextModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ListenerRegistry registry = ListenerRegistry.getInstance(module.context);
    Objects.requireNonNull(registry, "Cannot return null from a non-@Nullable @Provides method");
    return registry;
  }
}
