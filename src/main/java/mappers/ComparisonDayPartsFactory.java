package mappers;

import app.mappers.ObservationMapper;
import dagger.internal.Factory;

/** Dagger factory for the observation mapper of the ComparisonDayMapper; each get() returns a new one. */
public final class ComparisonDayPartsFactory implements Factory {
    @Override
    public Object get() {
        return new ObservationMapper();
    }

    public static final class InstanceHolder {
        public static final ComparisonDayPartsFactory INSTANCE = new ComparisonDayPartsFactory();
    }
}
