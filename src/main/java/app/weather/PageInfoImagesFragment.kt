/*
 * Holds one page of results with its paging counts, and each result keeps its __typename next to a
 * UserImagesFragment.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class PageInfoImagesFragment(
    val page: Int,
    val totalItems: Int,
    val totalPages: Int,
    val result: List<Result>
) : Fragment.Data {
    data class Result(
        val __typename: String,
        val fragments: Fragments
    ) {
        data class Fragments(val userImagesFragment: UserImagesFragment)
    }
}
