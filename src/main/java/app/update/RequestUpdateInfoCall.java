/*
 * Work unit submitted to the service connection that requests update info for a package. It sends
 * the manager's package name and a request bundle built for the target package. The reply goes to
 * a RequestInfoCallback, which resolves the shared completer.
 */
package app.update;

import af.StubCallback;

import android.os.RemoteException;

import gf.TaskCompletionSource;

public final class RequestUpdateInfoCall extends StubCallback {
    public final PlayCoreManager manager;
    public final String packageName;
    public final TaskCompletionSource completer;

    public RequestUpdateInfoCall(PlayCoreManager playCoreManager, TaskCompletionSource taskCompletionSource, String str, TaskCompletionSource taskCompletionSource2) {
        super(taskCompletionSource);
        this.manager = playCoreManager;
        this.packageName = str;
        this.completer = taskCompletionSource2;
    }

    @Override
    public final void execute() {
        try {
            PlayCoreManager playCoreManager = this.manager;
            // requestBundle gets both the manager and this call's package name, and the callback
            // also receives the name.
            playCoreManager.service.stub.requestUpdateInfo(playCoreManager.packageName, PlayCoreManager.requestBundle(playCoreManager, this.packageName), new RequestInfoCallback(this.manager, this.completer, this.packageName));
        } catch (RemoteException e) {
            PlayCoreManager.logger.error(e, "requestUpdateInfo(%s)", this.packageName);
            // A RemoteException fails the task with a wrapped cause instead of leaving it pending.
            this.completer.setException(new RuntimeException(e));
        }
    }
}
