/*
 * Holds the SplitInstallService and the result task source that StartInstallTask hands to the
 * remote startInstall call as its status callback; the constructor only stores them.
 */
package splitinstall;

import playcore.CallbackBase;

import tasks.ResultTaskSource;

public final class InstallStatusCallback extends CallbackBase {
  public final SplitInstallService service;
  public final ResultTaskSource<Integer> callback;

  public InstallStatusCallback(SplitInstallService service, ResultTaskSource callback) {
    super();
    this.service = service;
    this.callback = callback;
  }
}
