package playerconfig

/**
 * The HTTP stack the player's data sources use: the player's own, or OkHttp.
 */
enum class HttpStackType {
    DEFAULT,
    OKHTTP
}
