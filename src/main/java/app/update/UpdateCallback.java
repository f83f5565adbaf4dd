/*
 * Base callback for remote update answers. Both handlers tell the service connection that the
 * completer is finished and log the event, but neither resolves the task. CompleteUpdateCallback
 * overrides onCompleteUpdate to set the result or the failure.
 */
package app.update;

import af.LateFunction;

import android.os.Bundle;

import gf.TaskCompletionSource;

import auth.response.TaggedLogger;

public class UpdateCallback<T> extends LateFunction {
    public final PlayCoreManager manager;
    public final TaggedLogger logger;
    public final TaskCompletionSource<T> completer;

    public UpdateCallback(PlayCoreManager playCoreManager, TaggedLogger taggedLogger, TaskCompletionSource taskCompletionSource) {
        this.manager = playCoreManager;
        this.logger = taggedLogger;
        this.completer = taskCompletionSource;
    }

    @Override
    public void onRequestInfo(Bundle bundle) {
        // Without an override, a task that waits on this handler is never given a result here.
        this.manager.service.complete(this.completer);
        this.logger.log("onRequestInfo");
    }

    @Override
    public void onCompleteUpdate(Bundle bundle) {
        this.manager.service.complete(this.completer);
        this.logger.log("onCompleteUpdate");
    }
}
