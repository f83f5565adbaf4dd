package app.weather

import app.store.z_2

/**
 * Implements z_2.a_2. Every field is non-null, so the adapter requires all four.
 */
data class PageInfoFragment(
    val page: Int,
    val result: List<Result>,
    val totalItems: Int,
    val totalPages: Int,

    ) : z_2.a_2 {
    data class Result(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val winnerFragment: WinnerFragment,
        )
    }
}
