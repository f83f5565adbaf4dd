/*
 * Runs as the submitted job for one install request: it turns module names and language tags into
 * request bundles, calls the remote startInstall with the package name and an
 * InstallStatusCallback wrapping the result task source, and fails that source if the remote call
 * throws.
 */
package splitinstall;

import android.os.Bundle;
import android.os.RemoteException;

import playcore.CallbackStub;
import playcore.ServiceInterface;
import tasks.ResultTaskSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Starts an install. */
public final class StartInstallTask extends CallbackStub {
  public final SplitInstallService service;
  public final Collection<String> moduleNames;
  public final Collection<String> languages;
  public final ResultTaskSource<Integer> callback;

  public StartInstallTask(
          SplitInstallService service,
          ResultTaskSource completion,
          Collection<String> moduleNames,
          Collection<String> languages,
          ResultTaskSource<Integer> callback) {
    super(completion);
    this.service = service;
    this.moduleNames = moduleNames;
    this.languages = languages;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Module bundles come first and language bundles are appended after them; modules [a, b] with
    // languages [fr] give three bundles: module_name a, module_name b, language fr.
    List<Bundle> requestBundles = new ArrayList<>(moduleNames.size());
    for (String moduleName : moduleNames) {
      Bundle bundle = new Bundle();
      bundle.putString("module_name", moduleName);
      requestBundles.add(bundle);
    }
    List<Bundle> languageBundles = new ArrayList<>(languages.size());
    for (String language : languages) {
      Bundle bundle = new Bundle();
      bundle.putString("language", language);
      languageBundles.add(bundle);
    }
    requestBundles.addAll(languageBundles);
    try {
      // The client version is sent along with the request.
      int clientVersionCode = 11002;
      Bundle params = new Bundle();
      params.putInt("playcore_version_code", clientVersionCode);
      this.service.service.remoteService.startInstall(this.service.packageName, requestBundles, params, new InstallStatusCallback(this.service, callback));
    } catch (RemoteException e) {
      // Only RemoteException is caught; it is logged and the task fails with it wrapped in a
      // RuntimeException.
      SplitInstallService.LOGGER.errorWithCause(e, "startInstall(%s,%s)", moduleNames, languages);
      callback.setException(new RuntimeException(e));
    }
  }
}
