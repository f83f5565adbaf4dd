/*
 * Stand-in for the video play API and the content API's asset lookup, for tests and the local start
 * (README). It is not the real service: a small HTTP server on loopback that serves the videos of
 * the weather stand-in's feed (weather-data.json's "videos"). POST /play/{assetId}?stream=... (the
 * body is the PlayApiRequest with the device's id and name) answers a PlayApiResponse whose one
 * stream points back here, at a short silent WAV file (GET /media/{assetId}.wav) that the stand-in
 * makes itself; an asset that play-data.json marks with an error gets the play API's error model
 * (HTTP 403 with the body), one not in the feed HTTP 404. GET /rest/assets/{assetId} answers the
 * asset from the feed. An asset that play-data.json gives "ads" gets an ads URL at the ad stand-in
 * (AdServer.kt), one given a "license" has it on its stream, at the licence stand-in
 * (LicenseServer.kt), both on this server. Each request is recorded in [requests].
 */
package stubs.play

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Serves on loopback at [port] (0 picks a free one). The feed is read from [videosFile] (or the
 * system property stubs.weather.data, else stubs/stubs/weather/weather-data.json from the project
 * root); the play answers from [playFile] (else stubs/stubs/play/play-data.json).
 */
class PlayBackend(
    port: Int = 0, videosFile: String? = null, playFile: String? = null,
    /** The server to answer on; the account stand-in passes its own, as the code's play URLs hang below account.api.url. */
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0),
) {

    /** One request as the stand-in got it. */
    data class Request(val method: String, val path: String, val query: String?, val body: String, val headers: Map<String, String> = emptyMap())

    val requests = ConcurrentLinkedQueue<Request>()

    private val videos: Map<Long, JsonObject> =
        JsonParser.parseString(read(videosFile ?: System.getProperty("stubs.weather.data"), "weather/weather-data.json"))
            .asJsonObject.getAsJsonArray("videos")
            .map { it.asJsonObject }
            .associateBy { it.get("asset_id").asLong }

    private val play: JsonObject = JsonParser.parseString(read(playFile, "play/play-data.json")).asJsonObject

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        listOf("/play/", "/rest/assets/", "/media/", "/ads/", "/license/").forEach { server.createContext(it) { exchange -> exchange.use { answer(it) } } }
    }

    /** Starts serving and returns the base URL (with a trailing slash). */
    fun start(): String {
        server.start()
        println("Play-API stand-in: play ${baseUrl}play/{assetId}, assets ${baseUrl}rest/assets/{assetId}")
        return baseUrl
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests.add(Request(exchange.requestMethod, path, exchange.requestURI.query, body,
            exchange.requestHeaders.mapValues { it.value.joinToString(",") }))
        val parts = path.trim('/').split('/')
        when {
            exchange.requestMethod == "POST" && parts.size == 2 && parts[0] == "play" ->
                playAnswer(exchange, parts[1].toLongOrNull())
            exchange.requestMethod == "GET" && parts.size == 3 && parts[0] == "rest" && parts[1] == "assets" ->
                assetAnswer(exchange, parts[2].toLongOrNull())
            // An asset whose data says its stream is missing has no media file.
            exchange.requestMethod == "GET" && parts.size == 2 && parts[0] == "media" && streamMissing(parts[1].substringBefore('.')) ->
                send(exchange, 404, "text/plain", "no such stream".toByteArray())
            exchange.requestMethod == "GET" && parts.size == 2 && parts[0] == "media" ->
                send(exchange, 200, "audio/wav", silentWav(secondsOf(parts[1].substringBefore('.'))))
            exchange.requestMethod == "GET" && parts.size == 2 && parts[0] == "ads" -> AdServer.answer(exchange)
            exchange.requestMethod == "POST" && parts.size == 2 && parts[0] == "license" -> LicenseServer.answer(exchange)
            else -> send(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun playAnswer(exchange: HttpExchange, assetId: Long?) {
        val video = assetId?.let { videos[it] } ?: return send(exchange, 404, "text/plain", "no such asset".toByteArray())
        val marked = play.getAsJsonObject("assets")?.getAsJsonObject(assetId.toString())
        val response = JsonObject()
        val error = marked?.getAsJsonObject("error")
        if (error != null) {
            response.add("error", error.deepCopy().apply { addProperty("id", "$assetId-${error.get("code").asString}") })
            return sendJson(exchange, 403, response)
        }
        val stream = JsonObject().apply {
            addProperty("url", "${baseUrl}media/$assetId.wav")
            addProperty("type", exchange.requestURI.query?.substringAfter("stream=", "")?.substringBefore('&')
                ?.takeIf { it in setOf("HLS", "DASH", "SMOOTH") } ?: "DASH")
            marked?.getAsJsonObject("license")?.let { license ->
                add("license", license.deepCopy().apply { addProperty("url", LicenseServer.licenseUrl(baseUrl, license.get("type").asString)) })
            }
        }
        response.add("playback", JsonObject().apply {
            addProperty("assetId", assetId)
            addProperty("versionId", "${video.get("published").asString}")
            add("streams", JsonArray().apply { add(stream) })
            if (marked?.get("ads")?.asBoolean == true) addProperty("adsUrl", AdServer.adsUrl(baseUrl, assetId))
        })
        sendJson(exchange, 200, response)
    }

    private fun streamMissing(assetId: String): Boolean =
        play.getAsJsonObject("assets")?.getAsJsonObject(assetId)?.get("stream")?.asString == "missing"

    // An asset's own length, else the data set's.
    private fun secondsOf(assetId: String): Int =
        (play.getAsJsonObject("assets")?.getAsJsonObject(assetId)?.get("seconds") ?: play.get("seconds"))?.asInt ?: 1

    private fun assetAnswer(exchange: HttpExchange, assetId: Long?) {
        val video = assetId?.let { videos[it] } ?: return send(exchange, 404, "text/plain", "no such asset".toByteArray())
        sendJson(exchange, 200, JsonObject().apply {
            addProperty("id", assetId)
            addProperty("title", video.get("title").asString)
            addProperty("category_title", video.get("sub_title")?.takeIf { !it.isJsonNull }?.asString)
        })
    }

    private fun sendJson(exchange: HttpExchange, status: Int, json: JsonObject) =
        send(exchange, status, "application/json", json.toString().toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun read(given: String?, name: String): String =
        given?.let { File(it).readText() }
            ?: PlayBackend::class.java.getResourceAsStream("/stubs/$name")?.reader()?.readText()
            ?: File("stubs/stubs/$name").readText()

    companion object {
        /** A mono 16-bit PCM WAV file of [seconds] of silence at 8 kHz. */
        fun silentWav(seconds: Int): ByteArray {
            val rate = 8000
            val data = ByteArray(rate * 2 * seconds)
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
                put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2)
                putShort(2); putShort(16)
                put("data".toByteArray()); putInt(data.size)
            }
            return ByteArrayOutputStream().apply { write(header.array()); write(data) }.toByteArray()
        }
    }
}
