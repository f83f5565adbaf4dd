/*
 * Contract for reporting installed module names; ModuleProviderHolder keeps one process-wide
 * instance.
 */
package splitinstall;

import java.util.Set;

public interface InstalledModulesProvider {
  Set<String> getInstalledModules();
}
