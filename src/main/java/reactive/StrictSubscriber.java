/*
 * Guards a downstream Subscriber against protocol breaks. The AtomicInteger base and the
 * ErrorCollector are passed to HalfSerializer for every signal. Requests made before the upstream
 * arrives build up in requested, and deferredSetOnce forwards them once it installs the
 * subscription.
 */
package reactive;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import reactive2.Observer;
import serial.HalfSerializer;
import streams.Subscriber;
import streams.Subscription;
import subscriptions.SubscriptionHelper;
import support.ErrorCollector;

/**
 * Wraps another subscriber and allows only sequential, event-serialized
 * onXXX method calls, as well as validates the request amounts and ensures
 * the upstream Subscription is set only once.
 *
 * @param <T> the input value type
 */
public class StrictSubscriber<T> extends AtomicInteger implements Subscriber<T>, Subscription {

    public final Subscriber<? super T> downstream;

    public final AtomicLong requested;

    public final AtomicReference<Subscription> subscription;

    public final AtomicBoolean onSubscribeCalled;

    public final ErrorCollector errors;

    public volatile boolean done;

    public StrictSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
        this.errors = new ErrorCollector();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<>();
        this.onSubscribeCalled = new AtomicBoolean();
    }

    @Override
    public void onError(Throwable e) {
        // done is set before delegating, so a later cancel() leaves the upstream alone after a
        // terminal signal.
        done = true;
        HalfSerializer.onError(downstream, e, this, errors);
    }

    @Override
    public void onComplete() {
        done = true;
        HalfSerializer.onComplete(downstream, this, errors);
    }

    @Override
    public void cancel() {
        if (!done) {
            SubscriptionHelper.cancel(subscription);
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        // The downstream gets onSubscribe first. Any request it makes inside that callback builds
        // up in requested until deferredSetOnce installs s and forwards the total.
        if (onSubscribeCalled.compareAndSet(false, true)) {
            downstream.onSubscribe(this);
            SubscriptionHelper.deferredSetOnce(subscription, requested, s);
        } else {
            // A second subscription cancels the incoming one and the stored one, then signals the
            // error downstream.
            s.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void onNext(T t) {
        HalfSerializer.onNext(downstream, t, this, errors);
    }

    @Override
    public void request(long n) {
        // A zero or negative amount, e.g. request(0), is not forwarded. It cancels the upstream
        // and errors the downstream instead.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
        } else {
            SubscriptionHelper.deferredRequest(subscription, requested, n);
        }
    }
}
