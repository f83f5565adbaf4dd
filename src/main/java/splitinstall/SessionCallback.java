/*
 * Outcome callbacks through which a SplitInstallIntentLauncher reports on launched split file
 * intents.
 */
package splitinstall;

public interface SessionCallback {
  void onComplete();

  void onFailure(int code);

  void onCancel();
}
