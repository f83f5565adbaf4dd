package mappers;

import app.mappers.DayForecastMapper;
import app.mappers.TideMapper;
import app.mappers.WidgetFullDayMapper;
import app.mappers.ForecastMappers;
import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory built by create() for the DayForecastMapper or by createEntryMapper() for the WidgetFullDayMapper; a new one on each get(). */
public final class DayForecastMapperFactory implements Factory {
    public final Provider delegate;

    public final int kind;

    private DayForecastMapperFactory(Provider delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public static DayForecastMapperFactory create(Provider delegate) {
        return new DayForecastMapperFactory(delegate, 0);
    }

    public static DayForecastMapperFactory createEntryMapper(Provider delegate) {
        return new DayForecastMapperFactory(delegate, 1);
    }

    @Override
    public Object get() {
        return kind == 0 ? new DayForecastMapper((TideMapper) delegate.get()) : new WidgetFullDayMapper((ForecastMappers) delegate.get());
    }
}
