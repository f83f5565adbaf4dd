/*
 * Keeps a one-time initialization flag for a task owned by a TaskHost and updates that host's
 * counters. Construction counts the task as created; initializeOnce or initializeWithHook then
 * sets the flag and increments the host's atomic initialized count, and both throw on a second
 * call.
 */
package app.util2;

public abstract class InitializableTask extends HostedTask {
    public boolean initialized;

    public InitializableTask(TaskHost initializerBlock) {
        super(initializerBlock, 0);

        ++host.createdTaskCount;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void requireInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initializeOnce() {
        if (!initialized) {
            // Marks the task only when isReady() returns false; otherwise nothing changes and the
            // call can be repeated.
            if (!isReady()) {
                host.initializedTaskCount.incrementAndGet();
                initialized = true;
            }
        } else {
            throw new IllegalStateException("Can't initialize twice");
        }
    }

    public final void initializeWithHook() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            onInitialize();

            host.initializedTaskCount.incrementAndGet();
            initialized = true;
        }
    }

    public abstract boolean isReady();

    public void onInitialize() {
    }
}
