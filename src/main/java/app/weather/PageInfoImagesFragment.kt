package app.weather

import app.store.z_2

data class PageInfoImagesFragment(
    val page: Int,
    val totalItems: Int,
    val totalPages: Int,
    val result: List<Result>
) : z_2.a_2 {
    /**
     * Each result carries its type name next to the wrapped image fragment.
     */
    data class Result(
        val __typename: String,
        val fragments: Fragments
    ) {
        data class Fragments(val userImagesFragment: UserImagesFragment)
    }
}
