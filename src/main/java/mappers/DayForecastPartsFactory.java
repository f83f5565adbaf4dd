package mappers;

import app.mappers.TideMapper;
import dagger.internal.Factory;

/** Dagger factory for the tide mapper of the DayForecastMapper; each get() returns a new one. */
public final class DayForecastPartsFactory implements Factory {
    @Override
    public Object get() {
        return new TideMapper();
    }

    public static final class InstanceHolder {
        public static final DayForecastPartsFactory INSTANCE = new DayForecastPartsFactory();
    }
}
