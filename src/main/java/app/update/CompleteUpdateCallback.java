/*
 * Handles the remote answer to completeUpdate. It turns the bundle's error code into either
 * success or an InstallException on the caller's task.
 */
package app.update;

import android.os.Bundle;

import com.google.android.play.core.install.InstallException;

import gf.TaskCompletionSource;

import auth.response.TaggedLogger;

public final class CompleteUpdateCallback extends UpdateCallback<Void> {
    public CompleteUpdateCallback(PlayCoreManager playCoreManager, TaskCompletionSource taskCompletionSource) {
        super(playCoreManager, new TaggedLogger("OnCompleteUpdateCallback"), taskCompletionSource);
    }

    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        // The service connection is told this completer is done before the task is resolved.
        this.manager.service.complete(this.completer);
        this.logger.log("onCompleteUpdate");
        // A missing key reads as -2, so an absent code fails the task just like a non-zero code;
        // only 0 succeeds, with a null result.
        int i = bundle.getInt("error.code", -2);
        if (i != 0) {
            this.completer.setException(new InstallException(bundle.getInt("error.code", -2)));
        } else {
            this.completer.setResult(null);
        }
    }
}
