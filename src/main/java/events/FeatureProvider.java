/*
 * Creates a new EventsCoroutineDispatchers on each get call; Holder keeps one shared provider
 * instance.
 */
package events;

import javax.inject.Provider;

public final class FeatureProvider implements Provider {
    @Override
    public final Object get() {
        return new EventsCoroutineDispatchers();
    }

    public static final class Holder {
        public static final FeatureProvider INSTANCE = new FeatureProvider();
    }
}
