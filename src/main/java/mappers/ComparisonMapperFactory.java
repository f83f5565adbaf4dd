/*
 * Builds a ComparisonMapper from a ComparisonDayMapper and a YrComparisonDayMapper, asking each
 * provider again on every get().
 */
package mappers;

import app.mappers.ComparisonDayMapper;
import app.mappers.ComparisonMapper;
import app.mappers.YrComparisonDayMapper;
import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for the ComparisonMapper; a new one on each get(). */
public final class ComparisonMapperFactory implements Factory {
    public final Provider comparisonDayMapper;

    public final Provider yrComparisonDayMapper;

    private ComparisonMapperFactory(Provider comparisonDayMapper, Provider yrComparisonDayMapper) {
        this.comparisonDayMapper = comparisonDayMapper;
        this.yrComparisonDayMapper = yrComparisonDayMapper;
    }

    public static ComparisonMapperFactory create(Provider comparisonDayMapper, Provider yrComparisonDayMapper) {
        return new ComparisonMapperFactory(comparisonDayMapper, yrComparisonDayMapper);
    }

    @Override
    public Object get() {
        // Both providers are raw, so their values are cast here; a mismatched provider given to
        // create() shows up only as a ClassCastException when get() runs.
        return new ComparisonMapper((ComparisonDayMapper) comparisonDayMapper.get(),
                (YrComparisonDayMapper) yrComparisonDayMapper.get());
    }
}
