/*
 * Contract for launching split file intents and reporting the outcome through a SessionCallback.
 */
package splitinstall;

import android.content.Intent;

import java.util.List;

public interface SplitInstallIntentLauncher {
  void launch(List<Intent> intents, SessionCallback callback);
}
