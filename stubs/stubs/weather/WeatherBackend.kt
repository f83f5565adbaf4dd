/*
 * Stand-in for the weather back end, for tests and the local start (README). It is not the real
 * service: a small HTTP server on loopback that answers the app's GraphQL operations by POST to
 * /graphql (ForecastByPlace, ShortForecastByPlace, ExtendedForecastByPlace, FullForecastByPlace,
 * PushForecastByPlace, PlaceByName, PlaceByPosition, JalleNiaByDate, JalleNiaWinners, UserImages)
 * and the latest weather videos by GET /v4/vaeret/latest. Answers are looked up in the data set
 * weather-data.json beside this file and cut to the fields the query document selects. It also
 * answers the remote-config fetch (POST /remoteconfig/fetch) and, in the callable-function HTTP
 * form, the Firebase functions registerFeedback and pushSubscriptionFunc (POST /<name>). The photo
 * contest's upload (multipart POST /image with the parts imagemeta and imagefile, taken until the
 * day's contest closes) is stored, and the stored photos are listed among the user's images from
 * then on. The user's images are the photos that the token's account sent: the account back end
 * (the setting account.api.url) names the account of a token.
 */
package stubs.weather

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/** A GraphQL error: answered as {"errors":[{"message":...}]}. */
class GraphQlError(message: String) : Exception(message)

/**
 * Serves on loopback at [port] (0 picks a free one) from the data set in [dataFile] (or the system
 * property stubs.weather.data), else weather-data.json on the class path or, from the project
 * root, under stubs/stubs/weather. [clock]
 * sets "now" for the current weather, today's hourly steps and the videos already published.
 */
class WeatherBackend(
    port: Int = 0,
    private val clock: Clock = Clock.systemDefaultZone(),
    dataFile: String? = null,
) {
    /** When true every request is answered with HTTP 500, for the repositories' error paths. */
    @Volatile var failing = false

    /** Operation names (or GET paths) in the order they came, for tests that count requests. */
    val requests = ConcurrentLinkedQueue<String>()

    /** Callable-function calls that passed the checks: name and parameters, in the order they came. */
    val calls = ConcurrentLinkedQueue<Pair<String, Map<String, String?>>>()

    /** Photos uploaded by POST /image: their metadata, author, place, file name and size, newest last. */
    val uploads = ConcurrentLinkedQueue<JsonObject>()

    private val data: JsonObject = JsonParser.parseString(
        (dataFile ?: System.getProperty("stubs.weather.data"))?.let { File(it).readText() }
            ?: WeatherBackend::class.java.getResourceAsStream("weather-data.json")?.reader()?.readText()
            ?: File("stubs/stubs/weather/weather-data.json").readText()
    ).asJsonObject
    private val places = data.getAsJsonArray("places").map { it.asJsonObject }

    /** The remote-config values served; starts from the data set, tests may change entries. */
    val remoteConfig: MutableMap<String, String> =
        data.getAsJsonObject("remoteConfig").entrySet().associateTo(LinkedHashMap()) { (k, v) -> k to v.asString }
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL, e.g. http://127.0.0.1:PORT/ ; GraphQL is at baseUrl + "graphql". */
    val baseUrl: String
        get() = server.address.let { a ->
            val host = a.address.hostAddress.let { if (':' in it) "[$it]" else it }
            "http://$host:${a.port}/"
        }

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): String {
        server.start()
        return baseUrl
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val received = exchange.requestBody.readBytes()
        val body = String(received, Charsets.UTF_8)
        val (status, answer) = try { when {
            exchange.requestMethod == "POST" && path.trimEnd('/') == "/graphql" -> {
                val request = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                requests += request?.get("operationName")?.takeIf { it.isJsonPrimitive }?.asString ?: path
                if (failing) 500 to errors("The weather back-end stand-in is set to fail")
                else 200 to try {
                    mapOf("data" to graphQl(request ?: throw GraphQlError("The body is not a JSON object"),
                        exchange.requestHeaders.getFirst("Authorization")))
                } catch (e: GraphQlError) {
                    errors(e.message)
                }
            }
            exchange.requestMethod == "GET" && path.trimEnd('/') == "/v4/vaeret/latest" -> {
                requests += path
                if (failing) 500 to errors("The weather back-end stand-in is set to fail") else 200 to latestVideos()
            }
            exchange.requestMethod == "POST" && path.trimEnd('/') == "/remoteconfig/fetch" -> {
                requests += path
                if (failing) 500 to errors("The weather back-end stand-in is set to fail")
                else 200 to mapOf("entries" to remoteConfig + ("server_url_prod" to baseUrl + "graphql") +
                    ("photo_competition_submission_api_url_prod" to baseUrl) + ("photo_competition_submission_api_url_qa" to baseUrl), "state" to "UPDATE")
            }
            exchange.requestMethod == "POST" && path.trimEnd('/') == "/image" -> {
                requests += path
                if (failing) 500 to errors("The weather back-end stand-in is set to fail")
                else upload(exchange.requestHeaders.getFirst("Authorization"), exchange.requestHeaders.getFirst("Content-Type"), received)
            }
            exchange.requestMethod == "POST" && path.trim('/') in callables -> callable(path.trim('/'), body)
            else -> 404 to errors("No such resource: ${exchange.requestMethod} $path")
        } } catch (e: Exception) {
            500 to errors("The stand-in failed: $e")
        }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun errors(message: String?) = mapOf("errors" to listOf(mapOf("message" to message)))

    // ---- Firebase callable functions: {"data": {...}} in, {"result": ...} or {"error": ...} out ----

    private val int = { v: String? -> v?.toIntOrNull() != null }
    private val text = { v: String? -> !v.isNullOrBlank() }
    private val callables: Map<String, Map<String, (String?) -> Boolean>> = mapOf(
        "registerFeedback" to mapOf(
            "reviewText" to { v -> v != null }, "ratingValue" to { v -> v?.toIntOrNull() in -1..5 },
            "osVersion" to int, "appVersionName" to text, "appVersionCode" to int, "deviceModel" to text,
        ),
        "pushSubscriptionFunc" to mapOf(
            "deviceId" to text, "timestamp" to { v -> runCatching { OffsetDateTime.parse(v) }.isSuccess },
            "notificationType" to { v -> v in setOf("forecast-today", "forecast-tomorrow", "message") },
            "notificationTime" to { v -> v == null || Regex("\\d{2}:\\d{2}(:\\d{2})?.*").matches(v) },
            "platform" to text,
        ),
    )

    private fun callable(name: String, body: String): Pair<Int, Any?> {
        requests += name
        fun error(status: Int, code: String, message: String) = status to mapOf("error" to mapOf("status" to code, "message" to message))
        if (failing) return error(500, "INTERNAL", "The weather back-end stand-in is set to fail")
        val data = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonObject("data") }.getOrNull()
            ?: return error(400, "INVALID_ARGUMENT", "Request body is missing data.")
        val params = data.entrySet().associate { (k, v) -> k to v.takeUnless { it.isJsonNull }?.asString }
        val checks = callables.getValue(name)
        (params.keys - checks.keys).firstOrNull()?.let { return error(400, "INVALID_ARGUMENT", "Unknown parameter $it") }
        checks.entries.firstOrNull { (key, ok) -> !ok(params[key]) }
            ?.let { return error(400, "INVALID_ARGUMENT", "Missing or invalid parameter ${it.key}") }
        calls += name to params
        return 200 to mapOf("result" to mapOf("stored" to calls.count { it.first == name }))
    }

    // ---- GraphQL: the query document is parsed, its variables checked, root fields resolved ----

    private fun graphQl(request: JsonObject, authorization: String?): Map<String, Any?> {
        // Without a query string the answer is PersistedQueryNotFound, which is what Apollo's
        // persisted-query protocol returns for an unknown hash. No hash from the request's
        // extensions is ever looked up or stored here, so every request that succeeds must carry
        // the full query text.
        val query = request.get("query")?.takeIf { it.isJsonPrimitive }?.asString
            ?: throw GraphQlError("PersistedQueryNotFound")
        val doc = Document(query)
        val given = request.get("variables")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val variables = doc.variables.mapValues { (name, type) -> coerce(name, type, given.get(name)) }
        val out = LinkedHashMap<String, Any?>()
        // Any GraphQlError from one root field ends the whole request with only "errors" and no
        // "data". GraphQL would instead null just the failing field and return the other fields'
        // data beside the errors.
        for ((key, fields) in doc.collect(doc.operation)) {
            val field = fields[0]
            // Arguments that a field does not know are passed along and ignored, unlike GraphQL
            // validation, which rejects unknown arguments.
            val args = field.args.mapValues { (_, v) -> if (v is VarRef) variables[v.name] else v }
            out[key] = doc.project(resolve(field.name, args, authorization), fields)
        }
        return out
    }

    private fun coerce(name: String, type: String, value: JsonElement?): Any? {
        if (value == null || value.isJsonNull) {
            if (type.endsWith("!")) throw GraphQlError("Variable \"\$$name\" of required type \"$type\" was not provided.")
            return null
        }
        val bad = GraphQlError("Variable \"\$$name\" got invalid value $value; expected type \"$type\".")
        // A list or input-object variable is rejected here, because only JSON primitives pass,
        // whereas GraphQL coerces JSON arrays and objects for list and input types.
        val p = value.takeIf { it.isJsonPrimitive }?.asJsonPrimitive ?: throw bad
        return when (type.removeSuffix("!")) {
            "String" -> if (p.isString) p.asString else throw bad
            "Int" -> if (p.isNumber && p.asDouble == floor(p.asDouble)) p.asInt else throw bad
            "Float" -> if (p.isNumber) p.asDouble else throw bad
            "Boolean" -> if (p.isBoolean) p.asBoolean else throw bad
            "Date" -> runCatching { LocalDate.parse(p.asString) }.getOrElse { throw bad }
            else -> p.asString
        }
    }

    private fun resolve(field: String, args: Map<String, Any?>, authorization: String?): Any? {
        fun arg(name: String) = args[name] ?: throw GraphQlError("Argument \"$name\" of field \"$field\" is required.")
        fun int(name: String) = (arg(name) as? Number)?.toInt() ?: throw GraphQlError("Argument \"$name\" must be an Int.")
        fun date(name: String) = arg(name).let { it as? LocalDate ?: runCatching { LocalDate.parse(it.toString()) }.getOrNull() }
            ?: throw GraphQlError("Argument \"$name\" must be a Date (yyyy-MM-dd).")
        // Introspection root fields such as __schema and __type, and __typename on Query, fall to
        // the last branch and get an error. A GraphQL server answers them.
        return when (field) {
            "placeByName" -> {
                val text = arg("name").toString().trim().lowercase()
                if (text.isEmpty()) emptyList()
                else places.filter { text in it.str("name").lowercase() }
                    .sortedBy { if (it.str("name").lowercase().startsWith(text)) 0 else 1 }.map(::place)
            }
            "placeByPosition" -> {
                val lat = (arg("latitude") as? Number)?.toDouble()?.takeIf { it in -90.0..90.0 }
                val lon = (arg("longitude") as? Number)?.toDouble()?.takeIf { it in -180.0..180.0 }
                if (lat == null || lon == null) throw GraphQlError("latitude must lie in -90..90 and longitude in -180..180")
                listOf(place(places.minBy { distanceKm(lat, lon, it.num("latitude"), it.num("longitude")) }))
            }
            "forecastByPlaceId" -> {
                val id = arg("placeId").toString()
                val p = places.firstOrNull { it.str("id") == id } ?: throw GraphQlError("No place with id \"$id\"")
                val from = date("from")
                val to = date("to")
                if (to < from || ChronoUnit.DAYS.between(from, to) > 31) throw GraphQlError("The dates must run forward, at most 31 days ($from..$to)")
                Weather(p).forecast(from, to)
            }
            "jalleNiaByDate" -> { arg("language"); contest(date("competitionDate")) }
            "jalleNiaWinners", "userImages" -> {
                arg("language")
                val limit = int("limit")
                val page = int("page")
                if (limit < 1 || page < 0) throw GraphQlError("limit must be at least 1 and page at least 0")
                val all = if (field == "jalleNiaWinners") {
                    images().filter { !it.isNull("wonOn") }.sortedByDescending { it.str("wonOn") }.map(::winner)
                } else {
                    if (authorization.isNullOrBlank()) throw GraphQlError("Not authorized: userImages needs the Authorization header")
                    val user = accountOf(authorization) ?: throw GraphQlError("Not authorized: the account back end does not know the token")
                    images().filter { it.opt("user") == user }.sortedByDescending { OffsetDateTime.parse(it.str("registered")) }.map(::image)
                }
                mapOf(
                    "__typename" to if (field == "userImages") "PageInfoImage" else "PageInfoWinner",
                    "page" to page, "totalItems" to all.size, "totalPages" to (all.size + limit - 1) / limit,
                    "result" to all.drop(page * limit).take(limit),
                )
            }
            else -> throw GraphQlError("Cannot query field \"$field\" on type \"Query\".")
        }
    }

    // ---- places, contest and videos ----

    private fun place(p: JsonObject) = mapOf(
        "__typename" to "Place", "id" to p.str("id"), "name" to p.str("name"), "area" to p.opt("area"),
        "countryName" to p.opt("countryName"), "description" to p.str("description"),
        "position" to mapOf("__typename" to "Position", "latitude" to p.num("latitude"), "longitude" to p.num("longitude")),
    )

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val a = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lon2 - lon1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun images() = data.getAsJsonArray("images").map { it.asJsonObject } + uploads

    /**
     * The e-mail of the account whose session the token [authorization] is (with or without "Bearer "), as the
     * account back end at the setting account.api.url answers GET user/ for it; null when it does not know it.
     */
    private fun accountOf(authorization: String): String? {
        val accounts = System.getProperty("account.api.url") ?: return null
        val connection = URL(accounts.trimEnd('/') + "/user").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer " + authorization.removePrefix("Bearer ").trim())
        if (connection.responseCode != 200) return null
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.opt("email")
    }

    // ---- the photo upload: multipart/form-data with a JSON part "imagemeta" and a file part "imagefile" ----

    private fun upload(authorization: String?, contentType: String?, body: ByteArray): Pair<Int, Any?> {
        if (authorization.isNullOrBlank()) return 401 to errors("The upload needs the Authorization header")
        // Photos are taken until today's contest closes (its deadline, in the contest's zone).
        val now = ZonedDateTime.now(clock).withZoneSameInstant(ZoneId.of(data.str("contestZone")))
        val deadline = contest(now.toLocalDate())?.get("deadline")?.let { ZonedDateTime.parse(it.toString()) }
        if (deadline == null || !now.isBefore(deadline)) return 403 to errors("No contest takes photos now")
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: return 400 to errors("The upload must be multipart/form-data with a boundary")
        // ISO-8859-1 keeps one char per byte, so the file part's length is its byte count.
        val parts = String(body, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            Triple(name, fileName, part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }.associateBy { it.first }
        val meta = parts["imagemeta"]?.third?.let { runCatching { JsonParser.parseString(String(it.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)).asJsonObject }.getOrNull() }
            ?: return 400 to errors("The part imagemeta must hold the photo's metadata as a JSON object")
        val file = parts["imagefile"]?.takeIf { it.second != null && it.third.isNotEmpty() }
            ?: return 400 to errors("The part imagefile must hold the photo as a file")
        val title = meta.opt("title")?.takeIf { it.isNotBlank() } ?: return 400 to errors("The photo needs a title")
        val user = accountOf(authorization) ?: return 401 to errors("The account back end does not know the token")
        uploads += JsonObject().apply {
            addProperty("title", title)
            addProperty("description", meta.opt("description") ?: "")
            addProperty("place", meta.opt("place") ?: "")
            addProperty("author", meta.opt("name") ?: "")
            addProperty("email", meta.opt("email") ?: "")
            addProperty("phone", meta.opt("phone") ?: "")
            addProperty("user", user)
            addProperty("registered", OffsetDateTime.now(clock).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            addProperty("file", "uploads/" + file.second)
            addProperty("size", file.third.length)
            add("wonOn", null)
        }
        return 200 to mapOf("status" to "stored")
    }

    private fun theme(date: LocalDate): JsonObject = data.getAsJsonArray("themes").let {
        it[Math.floorMod(date.toEpochDay(), it.size())].asJsonObject
    }

    /** The contest of a day (a theme in turn from the data set); none before contestsFrom. */
    private fun contest(date: LocalDate): Map<String, Any?>? {
        if (date < LocalDate.parse(data.str("contestsFrom"))) return null
        val theme = theme(date)
        val won = images().filter { !it.isNull("wonOn") }
        fun JsonObject.part(type: String) = mapOf("__typename" to type) + entrySet().associate { (k, v) ->
            k to if (k == "imageURL" && !v.isJsonNull) baseUrl + v.asString else v.takeUnless { it.isJsonNull }?.asString
        }
        return mapOf(
            "__typename" to "JalleNia",
            "prize" to theme.getAsJsonObject("prize").part("Prize"),
            "sponsor" to theme.getAsJsonObject("sponsor").part("Sponsor"),
            "theme" to mapOf("__typename" to "Theme", "description" to theme.str("description")),
            "winner" to won.firstOrNull { it.str("wonOn") == date.toString() }?.let(::winner),
            "winnerPreviousCompetition" to won.filter { it.str("wonOn") < date.toString() }.maxByOrNull { it.str("wonOn") }?.let(::winner),
            "deadline" to iso(date.atTime(22, 0).atZone(ZoneId.of(data.str("contestZone")))),
        )
    }

    private fun photo(i: JsonObject, type: String): MutableMap<String, Any?> {
        val url = baseUrl + i.str("file")
        return mutableMapOf(
            "__typename" to type, "title" to i.str("title"), "description" to i.opt("description"),
            "url" to url, "urlLarge" to "$url?size=large", "urlPreview" to "$url?size=preview", "urlThumb" to "$url?size=thumb",
            "exif" to mapOf("__typename" to "ImageExif", "orientation" to i.get("orientation")?.takeUnless { it.isJsonNull }?.asInt),
        )
    }

    private fun winner(i: JsonObject) = photo(i, "Winner").also {
        val date = LocalDate.parse(i.str("wonOn"))
        it["author"] = i.opt("author")
        it["date"] = date.toString()
        it["theme"] = theme(date).str("description")
    }

    private fun image(i: JsonObject) = photo(i, "Image").also {
        val registered = OffsetDateTime.parse(i.str("registered"))
        it["description"] = i.opt("description") ?: ""
        it["place"] = i.str("place")
        it["registered"] = registered.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        it["theme"] = theme(registered.toLocalDate()).str("description")
    }

    /** Videos already published by now, newest first, with the fields WeatherAsset reads. */
    private fun latestVideos() = data.getAsJsonArray("videos").map { it.asJsonObject }
        .filter { !OffsetDateTime.parse(it.str("published")).toInstant().isAfter(clock.instant()) }
        .sortedByDescending { OffsetDateTime.parse(it.str("published")) }
        .map { v ->
            mapOf(
                "asset_id" to v.get("asset_id").asInt, "title" to v.str("title"), "sub_title" to v.str("sub_title"),
                "image" to v.opt("image")?.let { mapOf("src" to baseUrl + it) },
            )
        }

    // ---- forecasts: a place's 7-day cycle picked by date, hours derived from the day's values ----

    private inner class Weather(val p: JsonObject) {
        val zone: ZoneId = ZoneId.of(p.str("zone"))
        val lat = p.num("latitude")
        val lon = p.num("longitude")
        val rainShares = data.getAsJsonArray("hourlyRain").map { it.asDouble }
        val windShares = data.getAsJsonArray("hourlyWind").map { it.asDouble }
        val symbols: JsonObject = data.getAsJsonObject("yrSymbols")
        val now: ZonedDateTime = ZonedDateTime.now(clock.withZone(zone)).truncatedTo(ChronoUnit.MINUTES)

        /** [max, min, rain, wind, gust, dir, humidity, symbol] of the date's place in the cycle. */
        fun day(date: LocalDate): JsonArray = p.getAsJsonArray("days").let {
            it[Math.floorMod(date.toEpochDay(), it.size())].asJsonArray
        }

        fun forecast(from: LocalDate, to: LocalDate): Map<String, Any?> {
            val dates = generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.toList()
            return mapOf(
                "__typename" to "Forecast",
                "place" to place(p),
                "current" to { current() },
                "days" to dates.map { dayOf(it) },
                "comparison" to {
                    mapOf(
                        "__typename" to "Comparison",
                        "tv2Forecast" to dates.map { d -> comparisonDay(d) { steps(d, 0, 24, 6, "TV2Forecast") } },
                        "yrForecast" to dates.map { d -> comparisonDay(d) { steps(d, 0, 24, 6, "YrForecast").map(::yr) } },
                    )
                },
            )
        }

        fun comparisonDay(date: LocalDate, steps: () -> Any?) =
            mapOf("__typename" to "ComparisonDay", "date" to date.toString(), "weatherSteps" to steps)

        /** Sunrise and sunset (declination and hour angle), or null in polar night or midnight sun. */
        fun sun(date: LocalDate): Pair<ZonedDateTime, ZonedDateTime>? {
            val x = -tan(rad(lat)) * tan(rad(declination(date)))
            if (x !in -1.0..1.0) return null
            val half = Math.toDegrees(acos(x)) / 15
            val noon = 12 - lon / 15
            val base = date.atStartOfDay(ZoneOffset.UTC)
            fun at(h: Double) = base.plusSeconds((h * 3600).roundToInt().toLong()).withZoneSameInstant(zone)
            return at(noon - half) to at(noon + half)
        }

        fun declination(date: LocalDate) = -23.44 * cos(2 * PI / 365 * (date.dayOfYear + 10))

        fun isDay(t: ZonedDateTime): Boolean = sun(t.toLocalDate())?.let { (up, down) -> t >= up && t < down }
            ?: (-tan(rad(lat)) * tan(rad(declination(t.toLocalDate()))) < -1)

        /** One hour's values: temperature on a daily curve (low at 05, high at 15), rain and wind by the hourly shares. */
        fun hour(date: LocalDate, h: Int): Hour {
            val d = day(date)
            val max = d[0].asDouble
            val min = d[1].asDouble
            val curve = when {
                h in 5..15 -> (1 - cos(PI * (h - 5) / 10)) / 2
                else -> (1 + cos(PI * (((h + 24 - 15) % 24)) / 14)) / 2
            }
            val rain = d[2].asDouble * rainShares[h] / rainShares.sum()
            val symbol = d[7].asString.let { s ->
                val night = s.replace("_DAY", "_NIGHT")
                if (!isDay(date.atTime(h, 30).atZone(zone)) && symbols.has(night)) night else s
            }
            return Hour(
                min + (max - min) * curve, rain, d[3].asDouble * windShares[h], d[4].asDouble * windShares[h],
                d[5].asInt, (d[6].asDouble + 6 * (1 - curve) - 3).coerceAtMost(100.0),
                if (rain >= 0.1) (50 + rain * 30).coerceAtMost(95.0) else if (d[2].asDouble > 0) 15.0 else 0.0, symbol,
            )
        }

        fun current(): Map<String, Any?> {
            val h = hour(now.toLocalDate(), now.hour)
            val next = hour(now.plusHours(1).toLocalDate(), now.plusHours(1).hour)
            return mapOf(
                "__typename" to "CurrentForecast", "time" to iso(now), "symbol" to h.symbol,
                "temperature" to r1(h.temperature), "temperatureFeelsLike" to r1(h.feelsLike),
                "precipitation" to r1(h.rain), "precipitationProbability" to r1(h.probability),
                "windSpeed" to r1(h.wind), "gust" to r1(h.gust), "windDirection" to h.direction,
                "nowcasting" to if (h.rain + next.rain >= 0.1) "Nedbør de næste 2 timer" else "Ingen nedbør de næste 2 timer",
            )
        }

        /** Periods of [size] hours from [fromHour] to [toHour] of the date: sums, maxima and means of its hours. */
        fun steps(date: LocalDate, fromHour: Int, toHour: Int, size: Int, type: String) = (fromHour until toHour step size).map { start ->
            val hours = (start until minOf(start + size, 24)).map { hour(date, it) }
            val mid = hours[hours.size / 2]
            val begin = date.atStartOfDay().plusHours(start.toLong()).atZone(zone)
            mapOf(
                "__typename" to type, "forecastTime" to iso(begin), "startTime" to iso(begin),
                "endTime" to iso(date.atStartOfDay().plusHours((start + hours.size).toLong()).atZone(zone)),
                "temperature" to r1(hours.map { it.temperature }.average()),
                "temperatureFeelslike" to r1(hours.map { it.feelsLike }.average()),
                "precipitation" to r1(hours.sumOf { it.rain }), "precipitationProbability" to r1(hours.maxOf { it.probability }),
                "humidity" to r1(hours.map { it.humidity }.average()), "windSpeed" to r1(hours.maxOf { it.wind }),
                "gust" to r1(hours.maxOf { it.gust }), "windDirection" to mid.direction, "symbol" to mid.symbol,
            )
        }

        /** The other provider's view of a step: the same period, values shifted a little, a symbol code. */
        fun yr(step: Map<String, Any?>): Map<String, Any?> {
            val shift = sin(OffsetDateTime.parse(step["startTime"] as String).toEpochSecond() / 21600.0)
            return step + mapOf(
                "temperature" to r1(step["temperature"] as Double + shift),
                "precipitation" to r1(step["precipitation"] as Double * 1.15),
                "windSpeed" to r1(step["windSpeed"] as Double * (1 + shift / 10)),
                "symbolCode" to symbols.get(step["symbol"] as String)?.asString,
            )
        }

        fun dayOf(date: LocalDate): Map<String, Any?> {
            val d = day(date)
            val sun = sun(date)
            val symbol = d[7].asString
            val today = now.toLocalDate()
            // A forecast's hours run from the current hour on: today's steps start there.
            val first = if (date == today) now.hour else 0
            return mapOf(
                "__typename" to "Day",
                "date" to date.toString(),
                "dayForecast" to mapOf(
                    "__typename" to "DayForecast", "maxTemperature" to d[0].asDouble, "minTemperature" to d[1].asDouble,
                    "precipitation" to d[2].asDouble, "windSpeed" to d[3].asDouble, "gust" to d[4].asDouble,
                    "windDirection" to d[5].asInt, "humidity" to d[6].asDouble, "symbol" to symbol,
                    "sunUp" to sun?.first?.let(::iso), "sunDown" to sun?.second?.let(::iso),
                    // From the sun's height at noon, halved under clouds.
                    "uvLevel" to r1(10 * sin(rad(90 - kotlin.math.abs(lat - declination(date)))).coerceAtLeast(0.0).pow(2.5)
                        * if (symbol.startsWith("CLEAR")) 1.0 else 0.5),
                    "visibilityMeters" to when { symbol == "FOG" -> 800; d[2].asDouble >= 5 -> 8000; else -> 20000 },
                    "tide" to tides(date),
                ),
                "warnings" to warnings(d),
                "weatherOneHourSteps" to { steps(date, first, 24, 1, "ForecastPeriod") },
                "weatherThreeHourSteps" to { steps(date, first, 24, 3, "ForecastPeriod") },
                "weatherSixHourSteps" to { steps(date, first, 24, 6, "ForecastPeriod") },
                // Today and tomorrow hour by hour (today from the current hour), later days in quarters.
                "weatherStepsDay" to {
                    when (date) {
                        today -> steps(date, now.hour, 24, 1, "ForecastPeriod")
                        today.plusDays(1) -> steps(date, 0, 24, 1, "ForecastPeriod")
                        else -> steps(date, 0, 24, 6, "ForecastPeriod")
                    }
                },
            )
        }

        /** High and low water every 12 h 25 min from the place's tideHour offset; none inland. */
        fun tides(date: LocalDate): List<Map<String, Any?>> {
            val offset = p.get("tideHour")?.takeUnless { it.isJsonNull }?.asDouble ?: return emptyList()
            val half = 12.42 * 3600 / 2
            val ref = Instant.parse("2000-01-06T00:00:00Z").epochSecond + offset * 3600
            val start = date.atStartOfDay(zone).toEpochSecond()
            val end = date.plusDays(1).atStartOfDay(zone).toEpochSecond()
            return generateSequence(Math.ceil((start - ref) / half).toLong()) { it + 1 }
                .map { k -> k to (ref + k * half).toLong() }.takeWhile { it.second < end }
                .map { (k, t) ->
                    mapOf("__typename" to "Tide", "type" to if (k % 2 == 0L) "HIGH" else "LOW",
                        "time" to iso(Instant.ofEpochSecond(t).atZone(zone)))
                }.toList()
        }

        /** Warnings from the data set's limits: gust for WIND, the day's rain for PRECIPITATION. */
        fun warnings(d: JsonArray) = data.getAsJsonObject("warnings").entrySet().mapNotNull { (type, w) ->
            val text = w.asJsonObject
            val value = if (type == "WIND") d[4].asDouble else d[2].asDouble
            val limit = text.num("limit")
            if (value < limit) null else mapOf(
                "__typename" to "Warning", "type" to type, "colorLevel" to if (value >= limit * 1.25) "ORANGE" else "YELLOW",
                "level" to if (value >= limit * 1.25) 3 else 2, "name" to text.str("name"), "description" to text.str("description"),
                "advice" to text.opt("advice"), "consequence" to text.opt("consequence"), "url" to text.opt("url"),
            )
        }
    }

    private class Hour(
        val temperature: Double, val rain: Double, val wind: Double, val gust: Double, val direction: Int,
        val humidity: Double, val probability: Double, val symbol: String,
    ) {
        /** Wind chill (temperature ≤ 10 °C, wind in km/h), else the temperature itself. */
        val feelsLike: Double = (wind * 3.6).let { v ->
            if (temperature > 10 || v < 4.8) temperature
            else 13.12 + 0.6215 * temperature - 11.37 * v.pow(0.16) + 0.3965 * temperature * v.pow(0.16)
        }
    }

    companion object {
        /** The README's start: `WeatherBackend [port [data file]]`; prints the URLs and serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = WeatherBackend(args.getOrNull(0)?.toInt() ?: 0, dataFile = args.getOrNull(1))
            val base = backend.start()
            println("Weather back-end stand-in: GraphQL ${base}graphql, videos ${base}v4/vaeret/latest, remote config ${base}remoteconfig/fetch, functions ${base}<name>")
        }
    }
}

private fun rad(degrees: Double) = Math.toRadians(degrees)
private fun r1(value: Double) = Math.round(value * 10) / 10.0
private fun iso(t: ZonedDateTime): String = t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
private fun JsonObject.str(name: String): String = get(name).asString
private fun JsonObject.num(name: String): Double = get(name).asDouble
private fun JsonObject.opt(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
private fun JsonObject.isNull(name: String) = get(name)?.isJsonNull ?: true

private class VarRef(val name: String)

private class Field(val key: String, val name: String, val args: Map<String, Any?>, val selections: List<Any>?)

/** A fragment spread (`...Name`) or an inline fragment (`... on Type { }`). */
private class Spread(val fragment: String?, val selections: List<Any>?)

/**
 * The part of GraphQL the app's documents use: one query with variable definitions, fields with
 * aliases and arguments, named and inline fragments. Type conditions are not checked: every
 * object here has one type.
 */
private class Document(text: String) {
    /**
     * Comments are removed by matching "#" to the end of the line before tokenizing, so a "#"
     * inside a string literal also cuts off the rest of that line, whereas GraphQL keeps it as
     * part of the string. Block strings in triple quotes are not read as one string token either.
     */
    private val tokens = Regex("""\.\.\.|[{}()\[\]:!$=@]|-?\d+(?:\.\d+)?(?:[eE][+-]?\d+)?|"(?:[^"\\]|\\.)*"|\w+""")
        .findAll(text.replace(Regex("#[^\n]*"), "")).map { it.value }.toList()
    private var i = 0
    val variables = LinkedHashMap<String, String>()
    val fragments = HashMap<String, List<Any>>()
    var operation: List<Any> = emptyList()

    init {
        // When the document holds several operations, the last one read is the one served, and the
        // request's operationName is never used to choose it. GraphQL executes the operation named
        // by operationName.
        while (i < tokens.size) when (peek()) {
            "{" -> operation = selections()
            "fragment" -> { next(); val name = next(); expect("on"); next(); fragments[name] = selections() }
            "query" -> {
                next()
                if (peek() != "(" && peek() != "{") next()
                if (peek() == "(") {
                    next()
                    while (peek() != ")") {
                        expect("$"); val name = next(); expect(":"); variables[name] = type()
                        // A variable's default value is parsed and then dropped. An omitted
                        // variable is therefore null here, or an error when its type ends in "!",
                        // while GraphQL would use the default.
                        if (peek() == "=") { next(); value() }
                    }
                    next()
                }
                operation = selections()
            }
            else -> throw GraphQlError("Only queries are served, found \"${peek()}\"")
        }
    }

    private fun peek() = tokens.getOrNull(i)
    private fun next() = tokens.getOrNull(i++) ?: throw GraphQlError("Syntax Error: unexpected end of the document")
    private fun expect(t: String) = next().let { if (it != t) throw GraphQlError("Syntax Error: expected \"$t\", found \"$it\"") }
    private fun bang() = if (peek() == "!") next() else ""
    private fun type(): String = if (peek() == "[") { next(); "[" + type() + "]".also { expect("]") } + bang() } else next() + bang()

    private fun selections(): List<Any> {
        expect("{")
        val out = ArrayList<Any>()
        while (peek() != "}") out += selection()
        next()
        return out
    }

    private fun selection(): Any {
        if (peek() == "...") {
            next()
            return if (peek() == "on") { next(); next(); Spread(null, selections()) } else Spread(next(), null)
        }
        val key = next()
        var name = key
        if (peek() == ":") { next(); name = next() }
        val args = LinkedHashMap<String, Any?>()
        if (peek() == "(") {
            next()
            while (peek() != ")") { val a = next(); expect(":"); args[a] = value() }
            next()
        }
        return Field(key, name, args, if (peek() == "{") selections() else null)
    }

    private fun value(): Any? {
        val t = next()
        return when {
            t == "$" -> VarRef(next())
            t.startsWith("\"") -> JsonParser.parseString(t).asString
            t == "[" -> buildList { while (peek() != "]") add(value()); next() }
            t == "{" -> buildMap { while (peek() != "}") { val k = next(); expect(":"); put(k, value()) }; next() }
            t == "true" || t == "false" -> t.toBoolean()
            t == "null" -> null
            // Every numeric literal becomes a Double, with no split between GraphQL's IntValue and
            // FloatValue. A literal 1.5 given to an Int argument is therefore truncated to 1 by
            // int() in resolve instead of being rejected.
            t[0] == '-' || t[0].isDigit() -> t.toDouble()
            else -> t
        }
    }

    /** The fields of a selection set by response key, fragments spread in, in document order. */
    fun collect(selections: List<Any>, into: LinkedHashMap<String, MutableList<Field>> = LinkedHashMap()): LinkedHashMap<String, MutableList<Field>> {
        for (s in selections) when (s) {
            is Field -> into.getOrPut(s.key) { ArrayList() } += s
            is Spread -> collect(s.selections ?: fragments[s.fragment] ?: throw GraphQlError("Unknown fragment \"${s.fragment}\"."), into)
        }
        return into
    }

    /** Cuts a resolved value to what the fields select; a function value is computed only when selected. */
    fun project(value: Any?, fields: List<Field>): Any? {
        val v = if (value is Function0<*>) value() else value
        val selections = fields.mapNotNull { it.selections }
        return when (v) {
            null -> null
            is List<*> -> v.map { project(it, fields) }
            is Map<*, *> -> {
                if (selections.isEmpty()) throw GraphQlError("Field \"${fields[0].name}\" of type \"${v["__typename"]}\" must have a selection of subfields.")
                val out = LinkedHashMap<String, Any?>()
                for ((key, sub) in collect(selections.flatten())) {
                    if (!v.containsKey(sub[0].name)) throw GraphQlError("Cannot query field \"${sub[0].name}\" on type \"${v["__typename"]}\".")
                    out[key] = project(v[sub[0].name], sub)
                }
                out
            }
            else -> if (selections.isEmpty()) v else throw GraphQlError("Field \"${fields[0].name}\" must not have a selection since it is a leaf.")
        }
    }
}
