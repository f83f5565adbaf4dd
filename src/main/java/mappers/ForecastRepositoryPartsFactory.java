package mappers;

import app.mappers.ForecastMappers;
import dagger.internal.Factory;

/** Dagger factory for the widget short-forecast mapper of the ForecastRepository; each get() returns a new one. */
public final class ForecastRepositoryPartsFactory implements Factory {
    @Override
    public Object get() {
        return new ForecastMappers();
    }

    public static final class InstanceHolder {
        public static final ForecastRepositoryPartsFactory INSTANCE = new ForecastRepositoryPartsFactory();
    }
}
