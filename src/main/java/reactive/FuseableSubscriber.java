package reactive;

import errors.ErrorHandler;
import fuseable.ConditionalSubscriber;
import fuseable.QueueSubscription;
import fuseable.SimpleQueue;
import plugins.ServiceLoader;
import streams.Subscription;
import subscriptions.SubscriptionHelper;

/**
 * Abstract base implementation of a conditional subscriber that
 * <ul>
 *     <li>
 *         manages a {@code done} flag and reports a second onError to
 *         {@link ServiceLoader} instead of the downstream.
 *     </li>
 *     <li>
 *         supports Fuseable subclass with {@link #offer} not called.
 *     </li>
 *     <li>
 *         canceling this subscriber will cancel the upstream subscription.
 *     </li>
 *     <li>
 *         implements the {@link SimpleQueue} interface, delegating operations of it
 *         to the upstream if the upstream is a {@link SimpleQueue} after a successful
 *         call to {@code onSubscribe}.
 *     </li>
 * </ul>
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class FuseableSubscriber<T, R> implements ConditionalSubscriber<T>, SimpleQueue<R>, Subscription {

    /** The downstream subscriber. */
    public final ConditionalSubscriber<? super R> downstream;
    /** Indicates the source completed and onNext should not be called. */
    public boolean done;
    /** The subscription from the upstream. */
    public Subscription subscription;
    /** The queue subscription if not null after onSubscribe. */
    public SimpleQueue<T> queue;
    /** The established fusion mode. */
    public int sourceMode;

    /**
     * Construct a FuseableSubscriber by wrapping the given subscriber.
     * @param downstream  the downstream subscriber, not null (not verified)
     */
    public FuseableSubscriber(ConditionalSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    /**
     * Passes the error to {@link ErrorHandler}, cancels the upstream
     * subscription and then signals the error through {@link #onError}.
     *
     * @param t the error to notify
     */
    public final void fail(Throwable t) {
        // Report first, then cancel the upstream so it stops sending, then go through onError so
        // the done check and the downstream error still apply.
        ErrorHandler.report(t);
        subscription.cancel();
        onError(t);
    }

    @Override
    public void onError(Throwable t) {
        // The downstream may get only one terminal signal, so a second error goes to ServiceLoader
        // and is not dropped.
        if (done) {
            ServiceLoader.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        // A completion after a terminal signal is ignored without any report.
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void cancel() {
        subscription.cancel();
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
        // The queue view is only drained by the downstream. Nothing outside may add to it, so
        // offer always throws.
        throw new UnsupportedOperationException("Should not be called!");
    }

    /**
     * Asks the upstream queue for the given fusion mode and returns the established mode,
     * 0 if there is no upstream queue or the mode carries flag 4.
     */
    public final int establishFusion(int mode) {
        QueueSubscription qs = queue instanceof QueueSubscription ? (QueueSubscription) queue : null;
        // A mode with flag 4 returns 0 without asking the upstream and leaves sourceMode as it is.
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            // A refusal (0) leaves sourceMode unchanged, so it keeps its last accepted mode, 0 at
            // first.
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // Only the first subscription is accepted; validate rejects any later one.
        if (SubscriptionHelper.validate(subscription, s)) {
            this.subscription = s;

            // queue stays null for a plain upstream; clear and isEmpty rely on it being set.
            if (s instanceof SimpleQueue) {
                queue = (SimpleQueue<T>)s;
            }

            // The queue is assigned before this call, so the downstream can already ask for fusion
            // inside its onSubscribe. It gets this object, so its request and cancel calls pass
            // through here.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        subscription.request(n);
    }

}
