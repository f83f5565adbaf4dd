/*
 * Each SplitInstallApi call asks selectDelegate for a target and forwards its arguments and result
 * unchanged.
 */
package splitinstall;

import androidx.annotation.NonNull;

import fallback.FallbackManager;

import playcore.TypedProvider;

import results.ForecastComparisonMapper;

import tasks.ResultTask;

import java.io.File;
import java.util.Set;

/**
 * Delegating implementation of the SplitInstallApi. Routes calls to the emulated
 * manager when the file provider supplies a file, otherwise to the Play Store
 * backed manager.
 */
public final class SplitInstallRouter implements SplitInstallApi {

  public final TypedProvider<SplitInstallManagerImpl> playCoreManager;
  public final TypedProvider<FallbackManager> emulatedManager;
  public final TypedProvider<File> emulatedFileProvider;

  public SplitInstallRouter(
    TypedProvider<SplitInstallManagerImpl> playCoreManager,
    TypedProvider<FallbackManager> emulatedManager,
    TypedProvider<File> emulatedFileProvider) {
    this.playCoreManager = playCoreManager;
    this.emulatedManager = emulatedManager;
    this.emulatedFileProvider = emulatedFileProvider;
  }


  /** {@inheritDoc} */
  @Override
  public void registerListener(@NonNull InstallStateListener listener) {
    // Registration goes only to the delegate chosen at this moment, not to both managers.
    selectDelegate().registerListener(listener);
  }

  /** {@inheritDoc} */
  @Override
  @NonNull
  public Set<String> getInstalledModules() {
    return selectDelegate().getInstalledModules();
  }

  /** {@inheritDoc} */
  @Override
  public boolean startConfirmationDialog(
    SessionStateBase state, ForecastComparisonMapper activityLauncher, int requestCode) {
    return selectDelegate()
      .startConfirmationDialog(state, activityLauncher, requestCode);
  }

  /** {@inheritDoc} */
  @Override
  public void unregisterListener(@NonNull InstallStateListener listener) {
    selectDelegate().unregisterListener(listener);
  }

  /** {@inheritDoc} */
  @Override
  @NonNull
  public ResultTask startInstall(InstallRequest request) {
    return selectDelegate().startInstall(request);
  }

  /**
   * Selects which delegate to use for the current call.
   */
  @NonNull
  public final SplitInstallApi selectDelegate() {
    // emulatedFileProvider.get is called anew for every API call, and a delegate provider's get
    // only when that delegate is chosen, so two calls may reach different delegates if the file
    // provider's result changes between them.
    if (this.emulatedFileProvider.get() == null) {
      return this.playCoreManager.get();
    } else {
      return this.emulatedManager.get();
    }
  }
}
