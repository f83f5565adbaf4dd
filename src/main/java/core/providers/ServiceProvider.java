/*
 * Supplies a new DefaultErrorResolver on each get call; Holder keeps one shared provider instance.
 */
package core.providers;

import si.c_2;

public final class ServiceProvider implements c_2 {
    @Override
    public final Object get() {
        return new DefaultErrorResolver();
    }

    public static final class Holder {
        public static final ServiceProvider INSTANCE = new ServiceProvider();
    }
}
