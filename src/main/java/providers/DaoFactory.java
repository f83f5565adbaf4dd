/*
 * One factory class serves two bindings, selected by kind, with a single delegate provider whose
 * type depends on the kind. Kind 0 reads the Room database and returns its location DAO. Kind 1
 * wraps the delegate's day mapper in a new WidgetExtendedForecastMapper. createItemListMapper
 * fixes kind 1, and kind 0 instances come from the public constructor.
 */
package providers;

import app.mappers.WidgetExtendedDayMapper;
import app.mappers.WidgetExtendedForecastMapper;
import dagger.internal.Factory;
import dk.tallazo.android.stormgeo.data.WeatherRoomDatabase;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dagger factory for two bindings: built with the database, its LocationsDao (kind 0); built by
 * createItemListMapper(), the WidgetExtendedForecastMapper.
 */
public final class DaoFactory implements Factory {
    public final Provider delegate;

    public final int kind;

    public DaoFactory(Provider delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public static DaoFactory createItemListMapper(Provider dayMapper) {
        return new DaoFactory(dayMapper, 1);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // A null DAO becomes a NullPointerException with Dagger's standard message instead
                // of being injected.
                return Objects.requireNonNull(((WeatherRoomDatabase) delegate.get()).getLocationDao(),
                        "Cannot return null from a non-@Nullable @Provides method");
            case 1:
                return new WidgetExtendedForecastMapper((WidgetExtendedDayMapper) delegate.get());
            default:
                throw new AssertionError(kind);
        }
    }
}
