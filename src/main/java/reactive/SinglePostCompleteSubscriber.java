package reactive;

import java.util.concurrent.atomic.AtomicLong;

import app.misc.CoroutineUtilsKt;
import reactive2.Observer;
import streams.Subscriber;
import streams.Subscription;
import subscriptions.SubscriptionHelper;

/**
 * A Subscriber base class that signals a single value followed by an onComplete
 * in a backpressure aware manner. The sign bit of the state marks that the value
 * is ready; the first request after that emits it.
 * <p>
 * The class passes itself to the downstream Subscriber as its Subscription.
 * </p>
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class SinglePostCompleteSubscriber<T, R> extends AtomicLong implements Subscriber<T>, Subscription {

    /** The downstream subscriber. */
    public final Subscriber<? super R> downstream;
    /** The value emitted right before completion. */
    public R value;
    public long emitted;
    /** The upstream subscription. */
    public Subscription upstream;

    /**
     * Construct a SinglePostCompleteSubscriber wrapping the given subscriber.
     * @param downstream  the downstream subscriber, not null (not verified)
     */
    public SinglePostCompleteSubscriber(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void request(long n) {
        // Amounts rejected by validate are ignored here.
        if (SubscriptionHelper.validate(n)) {
            for (;;) {
                long r = get();
                // Sign bit set: the value is ready and waits only for demand.
                if ((r & Long.MIN_VALUE) != 0L) {
                    // This succeeds only from exactly Long.MIN_VALUE. The first request moves the
                    // state to MIN_VALUE + 1, so later requests fail it and emit nothing twice.
                    if (compareAndSet(Long.MIN_VALUE, Long.MIN_VALUE + 1)) {
                        downstream.onNext(value);
                        downstream.onComplete();
                    }
                    return;
                }

                // On a lost race the loop rereads the state. n is forwarded upstream only after
                // the count is stored, once per call.
                if (compareAndSet(r, CoroutineUtilsKt.saturatedAdd(r, n))) {
                    upstream.request(n);
                    return;
                }
            }
        }
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

}
