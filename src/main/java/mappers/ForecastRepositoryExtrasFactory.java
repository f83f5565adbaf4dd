package mappers;

import app.mappers.ForecastMappers;
import dagger.internal.Factory;

/** Dagger factory for the push forecast mapper of the ForecastRepository; each get() returns a new one. */
public final class ForecastRepositoryExtrasFactory implements Factory {
    @Override
    public Object get() {
        return new ForecastMappers();
    }

    public static final class InstanceHolder {
        public static final ForecastRepositoryExtrasFactory INSTANCE = new ForecastRepositoryExtrasFactory();
    }
}
