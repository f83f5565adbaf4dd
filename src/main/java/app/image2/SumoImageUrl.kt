/*
 * Image model whose url alone is fetched; location and blurPercent, which defaults to -1, still
 * count toward equality.
 */
package app.image2

data class SumoImageUrl(val url: String, val location: String?, val blurPercent: Int = -1)
