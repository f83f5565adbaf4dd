/*
 * Builds a fresh EventCache on each get call; the nested Holder exposes one shared provider.
 */
package events;

import javax.inject.Provider;

public final class ActionProvider implements Provider {
    @Override
    public final Object get() {
        return new EventCache();
    }

    public static final class Holder {
        public static final ActionProvider INSTANCE = new ActionProvider();
    }
}
