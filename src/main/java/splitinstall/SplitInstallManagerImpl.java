/*
 * Installs split modules through the Play Store service, unless every requested module and
 * language already appears locally, in which case it answers at once. Listener calls go to the
 * shared ListenerRegistry, installed-module queries to the InstalledModuleStore, and the
 * pending-uninstall list lives in SplitInstallPrefs. startInstall either posts an INSTALLED update
 * to the main thread and returns a finished task, or removes the requested modules from the
 * pending-uninstall list and submits a StartInstallTask to the service connector.
 */
package splitinstall;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import injection.TaskResults;
import results.ForecastComparisonMapper;
import runnables.StartInstallRunnable;
import tasks.ResultTask;
import tasks.ResultTaskSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Implementation of the SplitInstallApi backed by the Play Store split install service. */
public final class SplitInstallManagerImpl implements SplitInstallApi {

  public final SplitInstallService service;
  public final ListenerRegistry listeners;
  /**
   * Bound to the main looper, so the locally answered install update runs on the main thread.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final InstalledModuleStore moduleStore;
  public final SplitInstallPrefs prefs;

  public SplitInstallManagerImpl(
          SplitInstallService service,
          ListenerRegistry listeners,
          InstalledModuleStore moduleStore,
          SplitInstallPrefs prefs) {
    this.service = service;
    this.listeners = listeners;
    this.moduleStore = moduleStore;
    this.prefs = prefs;
  }

  /**
   * Converts each Locale to its BCP 47 tag, keeping order; an empty list yields an empty list.
   */
  public static List<String> toLanguageTags(List<Locale> languages) {
    List<String> languageTags = new ArrayList<>(languages.size());
    for (Locale language : languages) {
      languageTags.add(language.toLanguageTag());
    }
    return languageTags;
  }

  /**
   * Synchronized on this manager, as is unregisterListener, so adds and removes made through this
   * object do not interleave.
   */
  @Override
  public synchronized void registerListener(@NonNull InstallStateListener listener) {
    listeners.addListener(listener);
  }

  @Override
  @NonNull
  public Set<String> getInstalledModules() {
    return moduleStore.getInstalledModules();
  }

  @Override
  public boolean startConfirmationDialog(
          SessionStateBase state, ForecastComparisonMapper activityLauncher, int requestCode) {
    // Status 8 carries a resolution intent that needs the user's confirmation.
    if (state.status() == 8 && state.resolutionIntent() != null) {
      activityLauncher.startIntentSenderForResult(
              state.resolutionIntent().getIntentSender(), requestCode, null, 0, 0, 0, null);
      return true;
    }
    return false;
  }

  @Override
  public synchronized void unregisterListener(@NonNull InstallStateListener listener) {
    listeners.removeListener(listener);
  }

  @Override
  public ResultTask startInstall(InstallRequest request) {
    // emulate starts true and each check below can only clear it; when it survives, the install is
    // answered locally.
    boolean emulate = true;
    request.languages.isEmpty();
    List<Locale> languages = request.languages;
    InstalledModuleStore moduleStore = this.moduleStore;

    LanguageMap languageMap = moduleStore.getLanguageMap();

    Set<String> installedLanguages = null;
    // With a LanguageMap, a key of the map filtered by the installed module names counts as
    // installed only if every split it maps to is in the installed split set; an empty split set
    // passes, since containsAll of an empty set is true. Without a LanguageMap, installedLanguages
    // stays null and the language check is skipped.
    if (languageMap != null) {
      installedLanguages = new HashSet<>();
      Set<String> installed = moduleStore.getInstalledSplits();
      installed.add("");
      Set<String> available = moduleStore.getInstalledModules();
      available.add("");

      Map<String, Set<String>> requiredSplitsByLanguage =
              languageMap.filterByLanguages(available);

      for (Map.Entry<String, Set<String>> entry : requiredSplitsByLanguage.entrySet()) {
        String lang = entry.getKey();
        Set<String> splits = entry.getValue();

        if (installed.containsAll(splits)) {
          installedLanguages.add(lang);
        }
      }
    }

    if (installedLanguages != null) {
      // Determine if the request only contains installed languages.
      Set<String> languageCodes = new HashSet<>();
      // Only the language part of each Locale is compared, so a request for en-GB matches an
      // installed key en.
      for (Locale locale : languages) {
        languageCodes.add(locale.getLanguage());
      }

      if (!installedLanguages.containsAll(languageCodes)) {
        emulate = false;
      }
    }

    if (emulate) {
      List<String> moduleNames = request.moduleNames;

      Set<String> available = this.moduleStore.getInstalledModules();

      // Emulation is also dropped when any requested module is missing from the store or is still
      // queued for uninstall in prefs.
      if(!available.containsAll(moduleNames) || !Collections.disjoint(request.moduleNames, this.prefs.getPendingUninstalls())){
        // no need to emulate
        emulate = false;
      }
    }

    if (!emulate) {
      // Remove the requested modules from the pending uninstall list.
      SplitInstallPrefs prefs = this.prefs;
      Collection<String> requestedModules = request.moduleNames;
      // Takes the same class lock as SplitInstallPrefs.getPendingUninstalls, so the read, filter
      // and write of the pending set happen as one step under that lock. Example: pending {a, b}
      // with request [b, c] writes back {a}; with no overlap nothing is written. A write failure
      // is swallowed and the install still proceeds.
      synchronized (SplitInstallPrefs.class) {
        Set<String> pendingUninstalls = prefs.getPendingUninstalls();

        boolean didRemove = false;
        Set<String> updatedPendingUninstalls = new HashSet<>();
        for (String pendingUninstall : pendingUninstalls) {
          if (requestedModules.contains(pendingUninstall)) {
            didRemove = true;
            continue;
          }
          updatedPendingUninstalls.add(pendingUninstall);
        }

        if (didRemove) {
          try {
            prefs.getPreferences().edit()
                    .putStringSet("modules_to_uninstall_if_emulated", updatedPendingUninstalls)
                    .apply();
          } catch (Exception e) {
            // Nothing to do here.
          }
        }
      }

      SplitInstallService service = this.service;
      List<String> moduleNames = request.moduleNames;
      List<String> languageTags = SplitInstallManagerImpl.toLanguageTags(request.languages);
      ResultTask task;
      // The connector is only assigned when ServiceAvailability.isAvailable returned true in the
      // SplitInstallService constructor; when it is null the task fails with
      // SplitInstallException(-14) and nothing is submitted.
      if (service.service == null) {
        SplitInstallService.LOGGER.error("onError(%d)", -14);
        task = TaskResults.forException(new SplitInstallException(-14));
      } else {
        SplitInstallService.LOGGER.info("startInstall(%s,%s)", moduleNames, languageTags);
        ResultTaskSource completion = new ResultTaskSource<>();
        // The same ResultTaskSource serves as StartInstallTask's completion and callback and as
        // the submit argument, and its task is what the caller gets back.
        service.service.submit(
                new StartInstallTask(service, completion, moduleNames, languageTags, completion),
                completion);
        task = completion.task;
      }
      return task;
    } else {
      // Everything requested is already present, so the request is answered locally.
      handler.post(
              new StartInstallRunnable(
                      this, request, SplitInstallSessionStatus.INSTALLED, null));
      // Returns a task already completed with 0, while the StartInstallRunnable posted above,
      // carrying INSTALLED, runs later on the main thread.
      return TaskResults.forResult(0);
    }
  }
}
