package mappers;

import app.mappers.YrComparisonDayMapper;
import app.mappers.ObservationMapper;
import app.mappers.WidgetExtendedDayMapper;
import app.mappers.ForecastMappers;
import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory built by create() for the YrComparisonDayMapper or by createItemMapper() for the WidgetExtendedDayMapper; a new one on each get(). */
public final class ValueMapperFactory implements Factory {
    public final Provider delegate;

    public final int kind;

    private ValueMapperFactory(Provider delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public static ValueMapperFactory create(Provider delegate) {
        return new ValueMapperFactory(delegate, 0);
    }

    public static ValueMapperFactory createItemMapper(Provider delegate) {
        return new ValueMapperFactory(delegate, 1);
    }

    @Override
    public Object get() {
        return kind == 0 ? new YrComparisonDayMapper((ObservationMapper) delegate.get()) : new WidgetExtendedDayMapper((ForecastMappers) delegate.get());
    }
}
