package app.weather

/**
 * PrizeFragmentAdapter requires description and leaves imageURL null if it is never read.
 */
data class PrizeFragment(
        val description: String,
        val imageURL: String?
) : y6.z_2.a_2
