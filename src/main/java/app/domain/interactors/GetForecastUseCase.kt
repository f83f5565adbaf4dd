/*
 * Exposes forecast loading for one location id as a suspending use case. doWork switches to the IO
 * dispatcher and passes this use case and the params to ForecastCoroutine. The outcome is either
 * Success with a Forecast or Loading.
 */
package app.domain.interactors

import app.coroutines.AppCoroutineDispatchers
import app.domain.SuspendingWorkInteractor
import forecast.ForecastRepository
import app.model.Forecast
import kotlinx.coroutines.withContext

class GetForecastUseCase(
    val forecastRepository: ForecastRepository,
    private val dispatchers: AppCoroutineDispatchers
) : SuspendingWorkInteractor<GetForecastUseCase.Params, GetForecastUseCase.Result>() {

    override suspend fun doWork(input: Params): Result {
        return withContext(dispatchers.ioDispatcher) {
            // The repository call runs on the IO dispatcher; this use case has no failure result.
            ForecastCoroutine(this@GetForecastUseCase, input)
        }
    }

    /**
     * Only the location id is needed to request a forecast.
     */
    data class Params(
        val locationId: Long
    )

    sealed class Result {
        data class Success(val forecast: Forecast) : Result()
        object Loading : Result()
    }

}
