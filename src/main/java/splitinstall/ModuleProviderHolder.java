/*
 * Process-wide AtomicReference slot for the InstalledModulesProvider, null until something sets
 * it.
 */
package splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public final class ModuleProviderHolder {
  public static final AtomicReference<InstalledModulesProvider> provider = new AtomicReference<>(null);
}
