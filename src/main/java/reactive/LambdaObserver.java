/*
 * Delivers each signal to one of four callbacks, keeping the upstream Subscription in the
 * AtomicReference this class extends. The CANCELLED marker in that reference serves as both the
 * terminal flag and the disposed flag. onError and onComplete set it before running their
 * callback, so a later terminal signal skips its callback, and cancel and dispose set it through
 * SubscriptionHelper.cancel.
 */
package reactive;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Item;
import errors.ErrorHandler;
import functions.Action;
import functions.Consumer;
import plugins.ServiceLoader;
import reactive2.Observer;
import streams.Subscription;
import subscriptions.SubscriptionHelper;

/**
 * Observer that forwards the signals it receives to the given callbacks.
 *
 * @param <T> the expected element type
 */
public final class LambdaObserver<T> extends AtomicReference<Subscription> implements streams.Subscriber<T>, Subscription, Item {

    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer<? super Subscription> onSubscribeConsumer;

    public LambdaObserver(
            Consumer<? super T> onNextConsumer,
            Consumer<? super Throwable> onErrorConsumer,
            Action onCompleteAction,
            Consumer<? super Subscription> onSubscribeConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public void onNext(T value) {
        if (!isDisposed()) {
            try {
                // When the consumer throws, the reference still holds the live upstream. That
                // upstream is cancelled first, and the exception then goes to onError, so
                // onErrorConsumer receives it.
                onNextConsumer.accept(value);
            } catch (Throwable e) {
                ErrorHandler.report(e);
                get().cancel();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onErrorConsumer.accept(error);
            } catch (Throwable e) {
                ErrorHandler.report(e);
                // If the error callback itself throws, the original error and the new one are
                // combined in a CompositeException so that neither is lost.
                ServiceLoader.onError(new CompositeException(error, e));
            }
        } else {
            // An error arriving after termination or disposal is routed to ServiceLoader.onError
            // instead of being dropped.
            ServiceLoader.onError(error);
        }
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                ErrorHandler.report(e);
                ServiceLoader.onError(e);
            }
        }
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // setOnce accepts only the first subscription. onSubscribeConsumer receives this observer,
        // not the raw subscription, so any request it makes goes through request(n) to the stored
        // upstream.
        if (SubscriptionHelper.setOnce(this, subscription)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable e) {
                ErrorHandler.report(e);
                // A failing onSubscribe callback cancels the upstream just stored and ends the
                // observer through onError.
                subscription.cancel();
                onError(e);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void request(long n) {
        get().request(n);
    }
}
