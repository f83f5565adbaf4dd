package support;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/** Collects errors, combining them into a {@link CompositeException}, until terminated. */
public final class ErrorCollector extends AtomicReference<Throwable> {
    /**
     * Atomically adds the Throwable to the tracker.
     * @param ex the non-null error
     * @return true if the error was added, false if the tracker is already terminated
     */
    public boolean addError(Throwable ex) {
        // Retry loop: if another thread changes the value between get() and compareAndSet, the
        // combination is rebuilt from the newer value.
        for (;;) {
            Throwable current = get();
            if (current == ExceptionHelper.terminated) {
                return false;
            }
            // The first error is stored as is. Later errors are combined with the current value in
            // a CompositeException.
            Throwable next = current == null ? ex : new CompositeException(current, ex);
            if (compareAndSet(current, next)) {
                return true;
            }
        }
    }
    /**
     * Atomically terminates the tracker and returns the Throwable contained.
     * @return the Throwable or null
     */
    public Throwable terminate() {
        // A plain read skips the write when the collector is already terminated. Otherwise
        // getAndSet returns exactly what was stored at termination, so a concurrent add is never
        // lost. Returns null if no error was added.
        Throwable current = get();
        if (current != ExceptionHelper.terminated) {
            current = getAndSet(ExceptionHelper.terminated);
        }
        return current;
    }
}
