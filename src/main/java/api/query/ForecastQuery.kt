package api.query

import app.weather.model.Forecast
import app.selections.PlaceWeatherSelections
import app.store.k_2
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2
import app.store.t_2

object ForecastQuery {

    /**
     * Selections for the Forecast result: __typename first, then the Forecast-typed fields taken
     * from PlaceWeatherSelections.fields.
     */
    val forecastSelections: List<s_2> = listOf(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2(
            "Forecast",
            listOf("Forecast"),
            emptyList(),
            PlaceWeatherSelections.fields,
        ),
    )

    /**
     * Root field forecastByPlaceId; each of its arguments from, placeId and to is paired with a
     * t_2 of the same name.
     */
    val rootSelections: List<s_2> = listOf(
        m_2(
            "forecastByPlaceId",
            o_2.b(Forecast.descriptor),
            null,
            emptyList(),
            listOf(
                k_2("from", t_2("from")),
                k_2("placeId", t_2("placeId")),
                k_2("to", t_2("to")),
            ),
            forecastSelections,
        ),
    )
}
