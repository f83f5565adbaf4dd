/*
 * Keeps only the latest accepted value and a count of accepts, and on subscription replays that
 * one value before live values. accept updates both under the write lock, then delivers to each
 * subscriber in the copy-on-write array, queueing into a subscriber's buffer chunks while its
 * replay is still running. h snapshots the count and latest value under the read lock, delivers
 * the value and drains that queue. Per-subscriber flags, guarded by synchronizing on the
 * subscriber, decide which path each value takes.
 */
package subject;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import reactive2.k_2;

import om.g_2;

@SuppressWarnings("WeakerAccess")
public final class ReplaySubject<T> extends Subject<T> {
  public static final Object[] EMPTY_ARRAY = new Object[0];

  public static final ReplaySubscriber[] EMPTY_SUBSCRIBERS = new ReplaySubscriber[0];

  public final Lock readLock;
  public final Lock writeLock;

  public final AtomicReference<ReplaySubscriber<T>[]> subscribers;

  /**
   * Null until the first accept, and h treats null as nothing to replay. accept rejects null, so
   * once set the held value is never null.
   */
  public final AtomicReference<T> latestValue;

  /**
   * Counts accepts. A subscriber's index records the count it saw when subscribing, which keeps a
   * value it already received by replay from being sent again.
   */
  public long sequence;

  public ReplaySubject() {
    super();
    final ReadWriteLock lock = new ReentrantReadWriteLock();
    this.readLock = lock.readLock();
    this.writeLock = lock.writeLock();
    this.subscribers = new AtomicReference<>(EMPTY_SUBSCRIBERS);
    this.latestValue = new AtomicReference<>();
  }

  @SuppressWarnings("ConstantConditions")
  @Override public void accept(final T value) {
    Objects.requireNonNull(value, "value == null");
    writeLock.lock();
    try {
      sequence += 1L;
      latestValue.lazySet(value);
    } finally {
      writeLock.unlock();
    }
    for (final ReplaySubscriber subscriber : subscribers.get()) {
      final long currentSequence = sequence;
      if (!subscriber.disposed) {
        // Once draining is set, later values bypass the synchronized checks and the replay queue
        // and go straight to test.
        if (!subscriber.draining) {
          synchronized (subscriber) {
            if (subscriber.disposed) {
              continue;
            }
            // A subscriber whose index equals the current count already took this value as its
            // replay. For example, one that joined after the third accept has index 3 and skips a
            // delivery whose count is 3.
            if (subscriber.index == currentSequence) {
              continue;
            }
            if (subscriber.replaying) {
              // Queue values that arrive while the latest value is still being replayed.
              BufferChunk<T> tail = subscriber.buffer;
              if (tail == null) {
                tail = new BufferChunk<>(4);
                subscriber.buffer = tail;
              }
              // Values sit in slots 0 to 3 of each array and slot 4 links to the next, the layout
              // h drains. For example, with six queued values the fifth finds count 4, links a new
              // five-slot array and lands in its slot 0, and the sixth goes to slot 1.
              int count = tail.count;
              if (count == 4) {
                final Object[] next = new Object[5];
                tail.tail[4] = next;
                tail.tail = next;
                count = 0;
              }
              tail.tail[count] = value;
              tail.count = count + 1;
              continue;
            }
            // Setting emitting here tells a concurrent h that live delivery has begun, so h
            // returns without replaying.
            subscriber.emitting = true;
          }
          subscriber.draining = true;
        }
        subscriber.test(value);
      }
    }
  }

  @SuppressWarnings({"PointlessBooleanExpression", "ConstantConditions"})
  @Override public void h(final k_2<? super T> observer) {
    final ReplaySubscriber<T> subscriber = new ReplaySubscriber<>(observer, this);
    observer.d(subscriber);
    while (true) {
      final ReplaySubscriber<T>[] previous = subscribers.get();
      final int length = previous.length;
      final ReplaySubscriber<T>[] next = new ReplaySubscriber[length + 1];
      System.arraycopy(previous, 0, next, 0, length);
      next[length] = subscriber;
      if (subscribers.compareAndSet(previous, next)) {
        break;
      }
    }
    if (subscriber.disposed) {
      remove(subscriber);
    }
    if (subscriber.disposed == false) {
      final T value;
      synchronized (subscriber) {
        if (subscriber.disposed) {
          return;
        }
        // If accept already began delivering to this subscriber, the replay is skipped so the
        // latest value is not sent twice.
        if (subscriber.emitting) {
          return;
        }
        final ReplaySubject<T> parent = subscriber.parent;
        final Lock lock = parent.readLock;
        lock.lock();
        try {
          // Index and value are read together under the read lock, and accept writes both under
          // the write lock, so the index matches the value being replayed.
          subscriber.index = parent.sequence;
          value = parent.latestValue.get();
        } finally {
          lock.unlock();
        }
        // replaying stays true only when there is a value to send. With nothing accepted yet,
        // index stays 0 and the next accept, at count 1, is delivered live.
        subscriber.replaying = value != null;
        subscriber.emitting = true;
      }
      if (value != null) {
        if (subscriber.disposed == false) {
          observer.f(value);
        }
        // Drains queued chunks until accept has queued nothing more, then clears replaying under
        // the same monitor so later values are delivered rather than queued.
        while (true) {
          if (subscriber.disposed) {
            return;
          }
          final BufferChunk<T> head;
          synchronized (subscriber) {
            head = subscriber.buffer;
            if (head == null) {
              subscriber.replaying = false;
              return;
            } else {
              subscriber.buffer = null;
            }
          }
          Object[] buffer = head.head;
          while (buffer != null) {
            final int limit = 4;
            // Stops at the first empty slot, which marks the end of a partly filled last array.
            for (int i = 0; i < limit; i += 1) {
              final Object item = buffer[i];
              if (item == null) {
                break;
              }
              if (subscriber.disposed == false) {
                observer.f((T) item);
              }
            }
            buffer = (Object[]) buffer[4];
          }
        }
      }
    }
  }

  @SuppressWarnings("PointlessBooleanExpression")
  public void remove(final ReplaySubscriber<T> subscriber) {
    while (true) {
      final ReplaySubscriber<T>[] previous = subscribers.get();
      final int length = previous.length;
      // Unlike in PublishSubject, emptiness here is tested by length rather than by identity.
      if (length == 0) {
        break;
      }
      int j = -1;
      for (int i = 0; i < length; i += 1) {
        if (previous[i] == subscriber) {
          j = i;
          break;
        }
      }
      if (j < 0) {
        break;
      }
      final ReplaySubscriber<T>[] next;
      if (length == 1) {
        next = EMPTY_SUBSCRIBERS;
      } else {
        next = new ReplaySubscriber[length - 1];
        System.arraycopy(previous, 0, next, 0, j);
        System.arraycopy(previous, j + 1, next, j, length - j - 1);
      }
      if (subscribers.compareAndSet(previous, next)) {
        break;
      }
    }
  }

  public static final class ReplaySubscriber<T> implements nm.b_2, g_2 {
    /**
     * emitting, replaying and buffer are used under the subscriber's own monitor, while draining
     * and disposed are also read by accept without it.
     */
    public boolean emitting;
    public boolean replaying;

    public BufferChunk<T> buffer;

    public boolean draining;

    public volatile boolean disposed;

    /**
     * The accept count seen when h took its replay snapshot; 0 until then.
     */
    public long index;

    public final k_2<? super T> observer;
    public final ReplaySubject<T> parent;

    public ReplaySubscriber(
        final k_2<? super T> observer,
        final ReplaySubject<T> parent
    ) {
      this.observer = observer;
      this.parent = parent;
    }

    @Override public void dispose() {
      // The flag is set before removal, so any delivery that checks it afterwards skips this
      // subscriber.
      if (disposed == false) {
        disposed = true;
        parent.remove(this);
      }
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    /**
     * Delivers the value unless disposed and always returns false; accept uses it for live values.
     */
    @Override public boolean test(final Object value) {
      if (disposed == false) {
        observer.f((T) value);
      }
      return false;
    }
  }
}
