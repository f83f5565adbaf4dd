/*
 * Stand-in for the DRM licence server that a play answer's licence names, for tests and the local
 * start (README). It is not a licence server: it holds no keys and always refuses. POST
 * /license/{scheme} answers HTTP 403 with a short reason, as a licence server refuses a request
 * it has no key for; nothing is decrypted. It answers on the play stand-in's server, which records
 * each request with its headers.
 */
package stubs.play

import com.sun.net.httpserver.HttpExchange

internal object LicenseServer {
    /** The licence URL for [scheme] on the server at [baseUrl]. */
    fun licenseUrl(baseUrl: String, scheme: String) = "${baseUrl}license/${scheme.lowercase()}"

    fun answer(exchange: HttpExchange) {
        val refusal = "no key for this content".toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/plain")
        exchange.sendResponseHeaders(403, refusal.size.toLong())
        exchange.responseBody.write(refusal)
    }
}
