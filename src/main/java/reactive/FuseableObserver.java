package reactive;

import errors.ErrorHandler;
import fuseable.QueueSubscription;
import fuseable.SimpleQueue;
import plugins.ServiceLoader;
import reactive2.Observer;
import streams.Subscriber;
import streams.Subscription;
import subscriptions.SubscriptionHelper;

/**
 * Abstract base implementation of a fuseable {@link Observer} that wraps a downstream {@link Subscriber}.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class FuseableObserver<T, R> implements Observer<T>, SimpleQueue<R>, Subscription {

    /** The downstream subscriber. */
    public final Subscriber<? super R> downstream;
    /** Indicates the source completed and onNext should not be called. */
    public boolean done;
    /** The subscription from the upstream. */
    public Subscription upstream;
    /** The queue subscription if not null after onSubscribe. */
    public SimpleQueue<T> queue;
    /** The established fusion mode. */
    public int sourceMode;

    /**
     * Construct a FuseableObserver by wrapping the given subscriber.
     * @param downstream  the downstream subscriber, not null (not verified)
     */
    public FuseableObserver(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    /**
     * Passes the error to {@link ErrorHandler}, cancels the upstream
     * subscription and then signals the error through {@link #onError}.
     * @param t the error to notify
     */
    public final void fail(Throwable t) {
        // Report, then cancel the upstream, then signal through onError so the done flag still
        // guards the downstream.
        ErrorHandler.report(t);
        upstream.cancel();
        onError(t);
    }

    @Override
    public void onError(Throwable t) {
        // Once terminated, further errors go to ServiceLoader because the downstream must not see
        // a second terminal signal.
        if (done) {
            ServiceLoader.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        // A completion after a terminal signal is dropped silently.
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final boolean offer(R element) {
        // Always throws; the queue is only drained by the downstream, never filled through this
        // object.
        throw new UnsupportedOperationException("Should not be called!");
    }

    /**
     * Asks the upstream queue for the given fusion mode and returns the established mode,
     * 0 if there is no upstream queue or the mode carries flag 4.
     */
    public final int establishFusion(int mode) {
        QueueSubscription qs = queue instanceof QueueSubscription ? (QueueSubscription) queue : null;
        // Flag 4 in the mode means the upstream is never asked, and the result is 0.
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            // sourceMode only changes when the upstream accepts a mode.
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // A second onSubscribe is rejected by validate and the first upstream is kept.
        if (SubscriptionHelper.validate(upstream, s)) {
            this.upstream = s;
            if (s instanceof SimpleQueue) {
                queue = (SimpleQueue<T>) s;
            }
            // The queue is set first, so fusion can be requested from within the downstream's
            // onSubscribe.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

}
