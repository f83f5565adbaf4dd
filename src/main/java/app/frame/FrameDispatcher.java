/*
 * Hands Choreographer frame timestamps to a stored object. Each doFrame call forwards the frame
 * time in nanoseconds through one v call, and a frame callback fires only once per post.
 */
package app.frame;

import android.view.Choreographer;

import do_.d0_2;
import do_.j_2;
import do_.t0_2;

import io.o_2;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    public final j_2 dispatcher;

    public FrameDispatcher(j_2 dispatcher) {
        this.dispatcher = dispatcher;
    }

    // Resumes the waiting continuation with the frame time.
    @Override
    public final void doFrame(long frameTimeNanos) {
        j_2 continuation = this.dispatcher;
        d0_2 mainDispatcher = t0_2.a;
        continuation.v(o_2.a, frameTimeNanos);
    }
}
