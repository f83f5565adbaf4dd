package interactors

import app.coroutines.AppCoroutineDispatchers
import app.domain.interactors.GetForecastUseCase
import forecast.ForecastRepository
import javax.inject.Provider

/** Factory for the use case that loads the selected location's forecast; a new one on each get(). */
class ForecastUseCaseFactory(
    private val forecastRepository: Provider<ForecastRepository>,
    private val dispatchers: Provider<AppCoroutineDispatchers>
) : Provider<GetForecastUseCase> {
    override fun get() = GetForecastUseCase(forecastRepository.get(), dispatchers.get())
}
