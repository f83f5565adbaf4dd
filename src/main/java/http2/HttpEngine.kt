/*
 * Names the two HTTP engine choices, DEFAULT and OKHTTP.
 */
package http2

@Suppress("unused")
enum class HttpEngine {
    DEFAULT, OKHTTP
}
