/*
 * Reads the set of modules queued for uninstall from a private SharedPreferences file;
 * SplitInstallManagerImpl.startInstall writes the same key under the same class lock, building a
 * new set rather than editing the one read.
 */
package splitinstall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class SplitInstallPrefs {
  public final Context context;

  public SplitInstallPrefs(Context context) {
    this.context = context;
  }

  public final SharedPreferences getPreferences() {
    return this.context.getSharedPreferences(
        "playcore_split_install_internal",
        Context.MODE_PRIVATE);
  }

  /**
   * A missing key, a null result or any exception while reading all give a new empty HashSet, so
   * callers never receive null.
   */
  public final Set<String> getPendingUninstalls() {
    Set<String> pendingUninstalls;
    synchronized (SplitInstallPrefs.class) {
      try {
        pendingUninstalls = getPreferences().getStringSet("modules_to_uninstall_if_emulated", new HashSet<>());
        if (pendingUninstalls == null) {
          pendingUninstalls = new HashSet<>();
        }
      } catch (Exception e) {
        pendingUninstalls = new HashSet<>();
      }
    }
    return pendingUninstalls;
  }
}
