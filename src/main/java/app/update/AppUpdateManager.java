/*
 * Declares the update operations: fetch info and complete an update as asynchronous tasks, launch
 * an update flow from an activity, and add or remove install-state listeners.
 */
package app.update;

import android.app.Activity;

import gf.Task;

import appupdate.InstallStateListener;

public interface AppUpdateManager {
    Task completeUpdate();

    void registerListener(InstallStateListener installStateListener);

    Task getAppUpdateInfo();

    boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, int updateType, Activity activity, int requestCode);

    void unregisterListener(InstallStateListener installStateListener);
}
