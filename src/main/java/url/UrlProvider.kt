package url

/**
 * A screen that was opened for a web address.
 */
interface UrlProvider {
    val url: String
}
