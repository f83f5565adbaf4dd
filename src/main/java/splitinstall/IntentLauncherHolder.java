/*
 * Enum singleton giving access to one SplitInstallIntentLauncher kept in a static AtomicReference,
 * so callers on any thread read and write the same slot; getLauncher returns null until
 * setLauncher has been called.
 */
package splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public enum IntentLauncherHolder implements LauncherProvider {
  INSTANCE;

  public static final AtomicReference<SplitInstallIntentLauncher> launcher = new AtomicReference<>(null);

  @Override
  public final SplitInstallIntentLauncher getLauncher() {
    return launcher.get();
  }

  @Override
  public final void setLauncher(SplitInstallIntentLauncher l) {
    launcher.set(l);
  }
}
