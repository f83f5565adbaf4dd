/*
 * Pushes each emitted ProfileState into the owning ProfilesController's session manager. Both kind
 * values take the same path, so kind changes nothing about the result.
 */
package app.user;

import io.reactivex.functions.Consumer;
import profile.state.ProfileState;

public final class CachedStateConsumer implements Consumer<ProfileState> {
    public final int kind;
    public final ProfilesController owner;

    public CachedStateConsumer(ProfilesController controller, int kind) {
        this.kind = kind;
        this.owner = controller;
    }

    @Override public final void accept(ProfileState profileState) {
        switch (kind) {
            case 0:
                ProfilesController controller = this.owner;
                // Each emission overwrites the session manager's profile state, so the latest
                // emission wins.
                controller.sessionManager.updateProfileState(profileState);
                break;
            default:
                ProfilesController owningController = this.owner;
                owningController.sessionManager.updateProfileState(profileState);
                break;
        }
    }
}
