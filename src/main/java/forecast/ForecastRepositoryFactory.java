/*
 * Holds eight providers and, on each get(), takes one value from each and passes them in
 * constructor order to a new ForecastRepository. The providers are read at get() time, not at
 * construction, so each binding resolves only when a repository is built. Because Provider is used
 * as a raw type, each value is cast, and a binding of the wrong type fails with ClassCastException
 * at get().
 */
package forecast;

import app.factory2.Logger2;
import app.fetch.Fetcher;
import app.mappers.ForecastMapper;
import app.mappers.ForecastMappers;
import app.mappers.WidgetExtendedForecastMapper;
import app.mappers.WidgetFullForecastMapper;
import app.resource.ResourceCallback;
import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for the ForecastRepository; a new one on each get(). */
public final class ForecastRepositoryFactory implements Factory {
    public final Provider log;
    public final Provider fetcher;
    public final Provider forecastMapper;
    /**
     * The short and push forecast mappers are both cast to ForecastMappers, so swapping these two
     * providers would still compile and cast but would hand the repository the wrong mapper.
     */
    public final Provider widgetShortForecastMapper;
    public final Provider widgetExtendedForecastMapper;
    public final Provider widgetFullForecastMapper;
    public final Provider pushForecastMapper;
    public final Provider resourceCallback;

    private ForecastRepositoryFactory(Provider log, Provider fetcher, Provider forecastMapper, Provider widgetShortForecastMapper,
            Provider widgetExtendedForecastMapper, Provider widgetFullForecastMapper, Provider pushForecastMapper, Provider resourceCallback) {
        this.log = log;
        this.fetcher = fetcher;
        this.forecastMapper = forecastMapper;
        this.widgetShortForecastMapper = widgetShortForecastMapper;
        this.widgetExtendedForecastMapper = widgetExtendedForecastMapper;
        this.widgetFullForecastMapper = widgetFullForecastMapper;
        this.pushForecastMapper = pushForecastMapper;
        this.resourceCallback = resourceCallback;
    }

    /**
     * This is the static entry point in place of the private constructor; its argument order must
     * match the constructor and ForecastRepository's parameters.
     */
    public static ForecastRepositoryFactory create(Provider log, Provider fetcher, Provider forecastMapper, Provider widgetShortForecastMapper,
            Provider widgetExtendedForecastMapper, Provider widgetFullForecastMapper, Provider pushForecastMapper, Provider resourceCallback) {
        return new ForecastRepositoryFactory(log, fetcher, forecastMapper, widgetShortForecastMapper, widgetExtendedForecastMapper,
                widgetFullForecastMapper, pushForecastMapper, resourceCallback);
    }

    @Override
    public Object get() {
        return new ForecastRepository((Logger2) log.get(), (Fetcher) fetcher.get(), (ForecastMapper) forecastMapper.get(),
                (ForecastMappers) widgetShortForecastMapper.get(), (WidgetExtendedForecastMapper) widgetExtendedForecastMapper.get(),
                (WidgetFullForecastMapper) widgetFullForecastMapper.get(), (ForecastMappers) pushForecastMapper.get(),
                (ResourceCallback) resourceCallback.get());
    }
}
