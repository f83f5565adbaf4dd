/*
 * Work unit submitted to the service connection that sends a completeUpdate request for the
 * manager's package, together with the version bundle. The remote answer arrives in a
 * CompleteUpdateCallback, which resolves the shared completer.
 */
package app.update;

import af.StubCallback;

import android.os.RemoteException;

import gf.TaskCompletionSource;

public final class CompleteUpdateCall extends StubCallback {
    public final PlayCoreManager manager;
    public final TaskCompletionSource completer;
    public final String packageName;

    public CompleteUpdateCall(PlayCoreManager playCoreManager, TaskCompletionSource taskCompletionSource, TaskCompletionSource taskCompletionSource2, String str) {
        super(taskCompletionSource);
        this.manager = playCoreManager;
        this.completer = taskCompletionSource2;
        this.packageName = str;
    }

    @Override
    public final void execute() {
        try {
            PlayCoreManager playCoreManager = this.manager;
            // The remote call uses the manager's package name; the packageName field appears only
            // in the error log.
            playCoreManager.service.stub.completeUpdate(playCoreManager.packageName, PlayCoreManager.versionBundle(), new CompleteUpdateCallback(this.manager, this.completer));
        } catch (RemoteException e) {
            PlayCoreManager.logger.error(e, "completeUpdate(%s)", this.packageName);
            // Wrapping the RemoteException fails the caller's task instead of leaving it
            // unresolved.
            this.completer.setException(new RuntimeException(e));
        }
    }
}
