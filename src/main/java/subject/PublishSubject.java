/*
 * Broadcasts each accepted value to the subscribers present at that moment, with no replay.
 * Subscribers live in a copy-on-write array inside an AtomicReference. h and remove build a new
 * array and swap it in with compareAndSet, retrying on contention, while accept iterates whatever
 * snapshot it read. Each PublishSubscriber serves as its own disposed flag, and disposing it
 * removes it from the array.
 */
package subject;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import reactive2.k_2;

@SuppressWarnings("WeakerAccess")
public final class PublishSubject<T> extends Subject<T> {
  public static final PublishSubscriber[] EMPTY_SUBSCRIBERS = new PublishSubscriber[0];

  /**
   * The empty state is always EMPTY_SUBSCRIBERS itself, because remove installs that shared array
   * when the last subscriber leaves, which lets remove test emptiness by identity.
   */
  public final AtomicReference<PublishSubscriber<T>[]> subscribers;

  public PublishSubject() {
    super();
    this.subscribers = new AtomicReference<>(EMPTY_SUBSCRIBERS);
  }

  @SuppressWarnings("ConstantConditions")
  @Override public void accept(final T value) {
    Objects.requireNonNull(value, "value == null");
    // Subscribers added during the loop miss this value, and a subscriber disposed before its turn
    // is skipped by the flag check.
    for (final PublishSubscriber subscriber : subscribers.get()) {
      if (subscriber.get() == false) {
        subscriber.observer.f(value);
      }
    }
  }

  @SuppressWarnings("PointlessBooleanExpression")
  @Override public void h(final k_2<? super T> observer) {
    final PublishSubscriber<T> subscriber = new PublishSubscriber<>(observer, this);
    // The observer receives its subscriber before the add, so it may dispose during d. In that
    // case dispose finds nothing to remove, which is why the flag is checked again after the add.
    observer.d(subscriber);
    while (true) {
      final PublishSubscriber<T>[] previous = subscribers.get();
      final int length = previous.length;
      final PublishSubscriber<T>[] next = new PublishSubscriber[length + 1];
      System.arraycopy(previous, 0, next, 0, length);
      next[length] = subscriber;
      if (subscribers.compareAndSet(previous, next)) {
        break;
      }
    }
    if (subscriber.get()) {
      remove(subscriber);
    }
  }

  @SuppressWarnings("PointlessBooleanExpression")
  public void remove(final PublishSubscriber<T> subscriber) {
    while (true) {
      final PublishSubscriber<T>[] previous = subscribers.get();
      if (previous == EMPTY_SUBSCRIBERS) {
        break;
      }
      final int length = previous.length;
      int j = -1;
      // For example, removing b from [a, b, c] finds j = 1 and copies a, then c, into a new
      // two-element array. A subscriber that is not present ends the loop with no change.
      for (int i = 0; i < length; i += 1) {
        if (previous[i] == subscriber) {
          j = i;
          break;
        }
      }
      if (j < 0) {
        break;
      }
      final PublishSubscriber<T>[] next;
      if (length == 1) {
        next = EMPTY_SUBSCRIBERS;
      } else {
        next = new PublishSubscriber[length - 1];
        System.arraycopy(previous, 0, next, 0, j);
        System.arraycopy(previous, j + 1, next, j, length - j - 1);
      }
      if (subscribers.compareAndSet(previous, next)) {
        break;
      }
    }
  }

  public static final class PublishSubscriber<T> extends AtomicBoolean implements nm.b_2 {
    public final k_2<? super T> observer;
    public final PublishSubject<T> parent;

    public PublishSubscriber(
        final k_2<? super T> observer,
        final PublishSubject<T> parent
    ) {
      this.observer = observer;
      this.parent = parent;
    }

    @Override public void dispose() {
      // compareAndSet ensures only the first dispose call removes the subscriber; later calls do
      // nothing.
      if (compareAndSet(false, true)) {
        parent.remove(this);
      }
    }

    @Override public boolean isDisposed() {
      return get();
    }
  }
}
