/*
 * One class serves two bindings, chosen by the kind that its static creator stores. Kind 0 wraps
 * an ObservationMapper in a ComparisonDayMapper, and kind 1 wraps a WidgetFullDayMapper in a
 * WidgetFullForecastMapper.
 */
package mappers;

import app.mappers.ComparisonDayMapper;
import app.mappers.ObservationMapper;
import app.mappers.WidgetFullForecastMapper;
import app.mappers.WidgetFullDayMapper;
import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory built by create() for the ComparisonDayMapper or by createEntryListMapper() for the WidgetFullForecastMapper; a new one on each get(). */
public final class ComparisonDayMapperFactory implements Factory {
    public final Provider delegate;

    public final int kind;

    private ComparisonDayMapperFactory(Provider delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public static ComparisonDayMapperFactory create(Provider delegate) {
        return new ComparisonDayMapperFactory(delegate, 0);
    }

    public static ComparisonDayMapperFactory createEntryListMapper(Provider delegate) {
        return new ComparisonDayMapperFactory(delegate, 1);
    }

    @Override
    public Object get() {
        // The delegate provider is raw, so its value is cast to the mapper the kind expects; any
        // kind other than 0 takes the widget branch.
        return kind == 0 ? new ComparisonDayMapper((ObservationMapper) delegate.get()) : new WidgetFullForecastMapper((WidgetFullDayMapper) delegate.get());
    }
}
