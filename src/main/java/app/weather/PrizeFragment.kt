/*
 * Prize fragment data: a required description and an optional image URL.
 */
package app.weather
import com.apollographql.apollo3.api.Fragment

data class PrizeFragment(
        val description: String,
        val imageURL: String?
) : Fragment.Data
