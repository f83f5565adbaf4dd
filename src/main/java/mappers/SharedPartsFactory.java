package mappers;

import app.mappers.ForecastMappers;
import dagger.internal.Factory;

/** Dagger factory for the ForecastMappers the widget day mappers share; each get() returns a new one. */
public final class SharedPartsFactory implements Factory {
    @Override
    public Object get() {
        return new ForecastMappers();
    }

    public static final class InstanceHolder {
        public static final SharedPartsFactory INSTANCE = new SharedPartsFactory();
    }
}
