package mappers;

import app.mappers.ThemeDefaults;
import dagger.internal.Factory;

/** Dagger factory for the ThemeDefaults of the DayMapper; each get() returns the shared object. */
public final class DayPartsFactory implements Factory {
    @Override
    public Object get() {
        return ThemeDefaults.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final DayPartsFactory INSTANCE = new DayPartsFactory();
    }
}
