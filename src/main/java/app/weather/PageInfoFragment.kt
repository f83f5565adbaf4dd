package app.weather

import com.apollographql.apollo3.api.Fragment

/**
 * Implements Fragment.Data. Every field is non-null, so the adapter requires all four.
 */
data class PageInfoFragment(
    val page: Int,
    val result: List<Result>,
    val totalItems: Int,
    val totalPages: Int,

    ) : Fragment.Data {
    data class Result(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val winnerFragment: WinnerFragment,
        )
    }
}
