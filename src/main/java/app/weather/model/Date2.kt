/*
 * Apollo custom scalar descriptor mapping schema name Date, not Date2, to java.time.LocalDate.
 */
package app.weather.model

import com.apollographql.apollo3.api.CustomScalarType

class Date2(
) {
    companion object {
        val descriptor: CustomScalarType = CustomScalarType("Date", "java.time.LocalDate")
    }
}
