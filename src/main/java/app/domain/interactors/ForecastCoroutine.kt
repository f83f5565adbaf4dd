/*
 * Fetches the location's forecast from today to fourteen days ahead, yielding Loading while the
 * response is null, has no days or lacks a current forecast, else Success.
 */
package app.domain.interactors

import java.time.LocalDate

suspend fun ForecastCoroutine(
    useCase: GetForecastUseCase,
    params: GetForecastUseCase.Params
): GetForecastUseCase.Result {
    val response = useCase.forecastRepository.forecastByPlace(
        params.locationId.toString(),
        LocalDate.now(),
        LocalDate.now().plusDays(14)
    )


return if (response == null || response.days.isEmpty() || response.currentForecast == null) {
    GetForecastUseCase.Result.Loading
} else {

    return GetForecastUseCase.Result.Success(forecast = response)
}

}
