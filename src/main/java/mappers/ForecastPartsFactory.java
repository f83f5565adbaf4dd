package mappers;

import app.mappers.CurrentForecastMapper;
import dagger.internal.Factory;

/** Dagger factory for the current forecast mapper of the ForecastMapper; each get() returns a new one. */
public final class ForecastPartsFactory implements Factory {
    @Override
    public Object get() {
        return new CurrentForecastMapper();
    }

    public static final class InstanceHolder {
        public static final ForecastPartsFactory INSTANCE = new ForecastPartsFactory();
    }
}
