package app.defaults

/**
 * Two values carried together through an Rx chain (a zip's result); the purchase screen's mappers
 * read them as fields.
 */
data class Coordinates<out A, out B>(@JvmField val first: A, @JvmField val second: B)
