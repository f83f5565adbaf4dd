/*
 * Provider that builds a FrontPageViewModel from nine injected providers: the logger, the
 * settings, location, forecast and favourite use cases, geolocation, analytics, remote config and
 * preferences.
 */
package viewmodel

import app.analytics2.Analytics
import app.config4.ConfigRepository
import app.domain.interactors.FavoriteLocationUseCase
import app.domain.interactors.FrontPageLocationUseCase
import app.domain.interactors.GetForecastUseCase
import app.factory2.Logger2
import app.frontpage.FrontPageUseCase
import app.frontpage.FrontPageViewModel
import app.location3.LocationProvider
import app.settings.SettingsStore
import javax.inject.Provider

/** Factory for the front page's view model; a new one on each get(). */
class FrontPageViewModelFactory(
    private val logger: Provider<Logger2>,
    private val useCase: Provider<FrontPageUseCase>,
    private val locationUseCase: Provider<FrontPageLocationUseCase>,
    private val forecastUseCase: Provider<GetForecastUseCase>,
    private val geolocation: Provider<LocationProvider>,
    private val selectLocationUseCase: Provider<FavoriteLocationUseCase>,
    private val analytics: Provider<Analytics>,
    private val remoteConfig: Provider<ConfigRepository>,
    private val preferences: Provider<SettingsStore>
) : Provider<FrontPageViewModel> {
    /**
     * The arguments are passed by position in the constructor's order. Every provider's get runs
     * on each call, so whether use cases are shared between view models depends on each provider.
     */
    override fun get() = FrontPageViewModel(
        logger.get(), useCase.get(), locationUseCase.get(), forecastUseCase.get(), geolocation.get(),
        selectLocationUseCase.get(), analytics.get(), remoteConfig.get(), preferences.get()
    )
}
