/*
 * Stand-in for the ad service that a play answer's ads URL names, for tests and the local start
 * (README). It is not an ad service: it has no ads. GET /ads/{assetId} answers an empty VAST
 * document (no ad), as an ad server with nothing to serve does. It answers on the play stand-in's
 * server, which records each request.
 */
package stubs.play

import com.sun.net.httpserver.HttpExchange

internal object AdServer {
    /** The ads URL of [assetId] on the server at [baseUrl]. */
    fun adsUrl(baseUrl: String, assetId: Long) = "${baseUrl}ads/$assetId"

    fun answer(exchange: HttpExchange) {
        val vast = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"/>".toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/xml")
        exchange.sendResponseHeaders(200, vast.size.toLong())
        exchange.responseBody.write(vast)
    }
}
