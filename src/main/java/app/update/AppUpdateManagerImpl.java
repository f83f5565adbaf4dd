/*
 * Implements the update manager on top of PlayCoreManager's service connection. Info requests and
 * update completion are each wrapped in a work unit and submitted to that service. The caller gets
 * a task whose TaskCompletionSource is resolved later by the remote callback. If the manager has
 * no service, both asynchronous methods return PlayCoreManager's unavailable task without logging
 * or submitting. Starting a flow resolves the pending intent from the info object and launches it
 * from the given activity. Listener changes are synchronized on this instance and forwarded to the
 * ListenerRegistry.
 */
package app.update;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import gf.Task;
import gf.TaskCompletionSource;

import appupdate.InstallStateListener;

public final class AppUpdateManagerImpl implements AppUpdateManager {
    public final PlayCoreManager playCoreManager;
    public final ListenerRegistry listeners;
    public final Context context;

    public AppUpdateManagerImpl(PlayCoreManager playCoreManager, ListenerRegistry listenerRegistry, Context context) {
        new Handler(Looper.getMainLooper());
        this.playCoreManager = playCoreManager;
        this.listeners = listenerRegistry;
        this.context = context;
    }

    @Override
    public final Task completeUpdate() {
        PlayCoreManager manager = this.playCoreManager;
        String packageName = this.context.getPackageName();
        Task task;
        // Without a bound service no remote call can be made, so the ready-made task is returned
        // instead.
        if (manager.service == null) {
            task = PlayCoreManager.unavailableTask();
        } else {
            PlayCoreManager.logger.log("completeUpdate(%s)", packageName);
            TaskCompletionSource source = new TaskCompletionSource<>();
            // The same source serves as the base class's source, as the completer that
            // CompleteUpdateCallback resolves, and as the second argument to submit.
            manager.service.submit(new CompleteUpdateCall(manager, source, source, packageName), source);
            task = source.task;
        }
        return task;
    }

    @Override
    public final Task getAppUpdateInfo() {
        PlayCoreManager manager = this.playCoreManager;
        String packageName = this.context.getPackageName();
        Task task;
        if (manager.service == null) {
            task = PlayCoreManager.unavailableTask();
        } else {
            PlayCoreManager.logger.log("requestUpdateInfo(%s)", packageName);
            TaskCompletionSource source = new TaskCompletionSource<>();
            // RequestUpdateInfoCall takes its arguments in a different order (source, package
            // name, source), but the same source object again fills both roles.
            manager.service.submit(new RequestUpdateInfoCall(manager, source, packageName, source), source);
            task = source.task;
        }
        return task;
    }

    @Override
    public final synchronized void registerListener(InstallStateListener installStateListener) {
        this.listeners.register(installStateListener);
    }

    @Override
    public final synchronized void unregisterListener(InstallStateListener installStateListener) {
        this.listeners.unregister(installStateListener);
    }

    @Override
    public final boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, int updateType, Activity activity, int requestCode) {
        try {
            PendingIntent pendingIntent;
            AppUpdateOptions options = AppUpdateOptions.create(updateType);
            // A null activity or no intent for the requested type returns false and leaves
            // flowStarted unchanged.
            if (activity != null && (pendingIntent = appUpdateInfo.getPendingIntent(options)) != null) {
                if (appUpdateInfo.flowStarted) {
                    return false;
                }
                // The flag is set before sending, so even if sending fails this info object cannot
                // start another flow.
                appUpdateInfo.flowStarted = true;
                // The result comes back through the activity's result callback with requestCode;
                // no fill-in intent and all flag masks zero.
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0, null);
                return true;
            }
            return false;
        } catch (IntentSender.SendIntentException e) {
            // SendIntentException is checked, so rethrow lets it escape unchanged from a method
            // that does not declare it.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
