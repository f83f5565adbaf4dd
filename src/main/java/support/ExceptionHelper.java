package support;

/**
 * Helper methods for exceptions and the terminal marker used by {@link ErrorCollector}.
 */
public final class ExceptionHelper {

    /**
     * Exceptions are returned unchanged. Any other Throwable is thrown through the unchecked cast
     * to E, so Errors escape without being declared.
     */
    @SuppressWarnings("unchecked")
    public static <E extends Throwable> Exception asException(Throwable e) throws E {
        if (e instanceof Exception) {
            return (Exception) e;
        }
        throw (E)e;
    }

    /**
     * Errors are rethrown rather than wrapped. RuntimeExceptions are returned as they are, and
     * checked ones are wrapped, so the caller must throw the result.
     */
    public static RuntimeException toRuntimeException(Throwable e) {
        if (e instanceof Error) {
            throw (Error) e;
        }
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        return new RuntimeException(e);
    }

    /**
     * A single shared marker that ErrorCollector compares by identity. Passing it to addError
     * would leave the collector looking terminated.
     */
    public static final Throwable terminated = new TerminalException();

    /**
     * A final {@link Throwable} that is used to indicate the associated
     * {@link ErrorCollector} is terminated and no further errors will be
     * accepted.
     */
    public static final class TerminalException extends Throwable {
        public TerminalException() {
            super("No further exceptions");
        }

        @Override
        public Throwable fillInStackTrace() {
            // this is used as a singleton, so avoid costly stacktrace fill
            return this;
        }
    }
}
