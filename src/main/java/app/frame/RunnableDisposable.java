/*
 * Ties a posted Runnable to its host so that disposing cancels it. dispose removes that exact
 * Runnable instance from the host's handler, so it must be the same object that was posted.
 */
package app.frame;

import do_.v0_2;

public final class RunnableDisposable implements v0_2 {
    public final FrameHost host;
    public final Runnable callback;

    public RunnableDisposable(FrameHost host, Runnable callback) {
        this.host = host;
        this.callback = callback;
    }

    // Removes the pending callback from the host's handler.
    @Override
    public final void dispose() {
        FrameHost frameHost = this.host;
        Runnable callback = this.callback;
        frameHost.handler.removeCallbacks(callback);
    }
}
