/*
 * Wraps the controller's remote profile-state fetch in a Callable, so the fetch call is made only
 * when call runs, not when the object is created.
 */
package app.user;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class StateLoadCallable implements Callable {
    public final ProfilesController owner;

    public StateLoadCallable(ProfilesController controller) {
        this.owner = controller;
    }

    @Override public final Object call() {
        ProfilesController controller = this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        return controller.remoteUseCase.fetchProfileState();
    }
}
