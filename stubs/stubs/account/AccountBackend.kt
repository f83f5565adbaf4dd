/*
 * Stand-in for the account back end of the sign-in library, for tests and the local start
 * (README). It is not the real service: a small HTTP server on loopback that keeps the users of
 * account-data.json beside this file and their sessions in memory, checks passwords and session
 * tokens for real and answers the library's REST calls: sign in, sign out and verify
 * (POST, DELETE rest/user/session, POST rest/user/session/verify), the signed-in user (GET user/)
 * and the user's product orders (GET productapi/api/user/{id}/order and .../simpleOrderInfo); for
 * the sign-in screens, whether an address has an account (GET user/checkLogin/{email}) and the
 * password reset mail (POST rest/user/reset_password, kept in resetMails instead of sent); the
 * signed-in user's profiles (GET profiles, from the user's profiles and the shared profileConfig);
 * the registration (POST user/: the RegisterPost is checked field by field, a new account is kept
 * in memory and signed in, refused fields come back as the user error's details); a plain web page
 * for the sign-in's web view (GET web/..., e.g. the purchase page web/kjop/pakker): it names the
 * user whose session token came as the accessToken parameter, and each visit is kept in pageVisits;
 * the terms of each type (GET terms?termsType=, from the data file's terms) and their acceptance
 * by the signed-in user (POST user/terms/{type}: the user's flag for that type is cleared, as
 * GET user/ then shows, and the acceptance is kept in acceptedTerms).
 * The profiles: the profile the user watches as (PUT profiles/active), and new, changed
 * and deleted profiles (POST profiles/, PUT and DELETE profiles/{id}), kept with the user.
 * The edit screens: the user's changes (PUT user/, checked as the registration's
 * fields), the password change (PUT user/password/, the old password checked), the consents
 * (PUT user/consent/, POST user/consent/targetedAds) and the phone verification
 * (POST rest/user/verify_mobile: "send" makes a code for the number, kept in smsCodes instead of
 * sent, "confirm" checks it and marks the number confirmed); what they are sent is stored.
 * Errors come back as the library's DTOs describe them. The play-API stand-in (stubs/stubs/play) answers
 * on the same server, as the code's play and asset URLs hang below the same setting; so does the
 * product-API stand-in (ProductsBackend.kt beside this file: the user owns nothing, purchases are unpaid)
 * and the sign-in service stand-in (SignInService.kt: its access tokens are sessions of these users).
 * Images (GET images/{name}.png, the files of images/ beside this file): the pictures a caller's image
 * address names, e.g. an asset's on the purchase and registration confirmation screens.
 */
package stubs.account

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Serves on loopback at [port] (0 picks a free one) from the users in [dataFile] (or the system
 * property stubs.account.data), else account-data.json on the class path or, from the project
 * root, under stubs/stubs/account.
 */
class AccountBackend(port: Int = 0, dataFile: String? = null) {
    /** When true every request is answered with HTTP 500, for the library's error paths. */
    @Volatile var failing = false

    /** When true every request's connection is closed unanswered, as with the network down. */
    @Volatile var unreachable = false

    /** The addresses a password reset mail went to, in order. */
    val resetMails = ConcurrentLinkedQueue<String>()

    /** Each request as "METHOD path Authorization-header", in the order they came. */
    val requests = ConcurrentLinkedQueue<String>()

    private val data: JsonObject = JsonParser.parseString(
        (dataFile ?: System.getProperty("stubs.account.data"))?.let { File(it).readText() }
            ?: AccountBackend::class.java.getResourceAsStream("account-data.json")?.reader()?.readText()
            ?: File("stubs/stubs/account/account-data.json").readText()
    ).asJsonObject
    private val users: MutableList<JsonObject> = java.util.concurrent.CopyOnWriteArrayList(data.getAsJsonArray("users").map { it.asJsonObject })

    /** The mobile numbers it takes, as the app's forms check them (Validators.PHONE_PATTERN): eight digits, the first 9 or 4. */
    private val mobileRule = Regex("[94][0-9]{7}")

    /** The codes verify_mobile "sent": phone number to code. */
    val smsCodes = ConcurrentHashMap<String, String>()

    /** The accounts POST user/ made, as stored, in order. */
    val registered = ConcurrentLinkedQueue<JsonObject>()

    /** Each visit of a web page: its path, and the e-mail of the user its accessToken belongs to (or null). */
    val pageVisits = ConcurrentLinkedQueue<Pair<String, String?>>()

    /** Each acceptance of terms: the user's e-mail and the terms type, in order. */
    val acceptedTerms = ConcurrentLinkedQueue<Pair<String, String>>()

    /** The open sessions: token to user id. */
    private val sessions = ConcurrentHashMap<String, Long>()
    private val random = SecureRandom()
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL, e.g. http://127.0.0.1:PORT/ ; the library's API paths hang below it. */
    val baseUrl: String
        get() = server.address.let { a ->
            val host = a.address.hostAddress.let { if (':' in it) "[$it]" else it }
            "http://$host:${a.port}/"
        }

    /** The product-API stand-in on this same server (productapi/: offers, purchases; see ProductsBackend). */
    val products = ProductsBackend()

    /** The play-API stand-in on this same server (play/, rest/assets/, media/). */
    val play = stubs.play.PlayBackend(server = server)

    /**
     * The sign-in service stand-in on this same server (SignInService.kt: authorize,
     * oauth/token, v2/logout); it signs in these users, and its access tokens are sessions of this back end.
     */
    val signInService = SignInService(
        { email, password -> account(email)?.takeIf { it["password"].asString == password }?.get("id")?.asLong },
        { id -> ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }.also { sessions[it] = id } }
    )

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): String {
        server.start()
        return baseUrl
    }

    fun stop() = server.stop(0)

    /** Ends every session of the user with [email], as a sign-out on another device would. */
    fun endSessionsOf(email: String) {
        val id = users.firstOrNull { it["email"].asString.equals(email, ignoreCase = true) }?.get("id")?.asLong
        sessions.entries.removeIf { it.value == id }
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trimEnd('/')
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        requests += "$method $path ${authorization.orEmpty()}".trim()
        if (unreachable) return
        val body = exchange.requestBody.reader().readText()
        val headers = mutableMapOf<String, String>()
        val productAnswer by lazy {
            user(authorization)?.let { products.handle(method, path, body, it["id"].asLong.toString()) }
        }
        if (method == "GET" && path.startsWith("/web/") && !failing) return page(exchange, path)
        if (method == "GET" && path.startsWith("/images/") && !failing) return image(exchange, path.removePrefix("/images/"))
        if (signInService.handles(path) && !failing) return signInService.handle(exchange, method, path, body)
        val (status, answer) = try { when {
            failing -> 500 to error("UNKNOWN_ERROR", "The account stand-in is set to fail")
            method == "POST" && path == "/rest/user/session" -> signIn(body, headers)
            method == "DELETE" && path == "/rest/user/session" ->
                if (sessions.remove(token(authorization)) != null) 200 to mapOf("status" to "OK")
                else 401 to error("SESSION_NOT_AUTHENTICATED", "No such session")
            method == "POST" && path == "/rest/user/session/verify" -> 200 to mapOf(
                "status" to if (user(authorization) != null) "SESSION_AUTHENTICATED" else "SESSION_NOT_AUTHENTICATED",
                "sessionVerifyInterval" to 60,
                "kickedClientIds" to "",
            )
            method == "GET" && path == "/user" -> user(authorization)?.let { 200 to userRecord(it) }
                ?: (401 to error("SESSION_NOT_AUTHENTICATED", "Sign in first"))
            // The product API's offers and purchases (ProductsBackend: owns nothing, unpaid).
            path.startsWith("/productapi/api/user/") && productAnswer != null -> productAnswer!!
            method == "GET" && path.startsWith("/productapi/api/user/") -> orders(path, authorization)
            method == "GET" && path.startsWith("/user/checkLogin/") ->
                if (account(path.removePrefix("/user/checkLogin/")) != null) 200 to mapOf("status" to "OK")
                else 404 to error("USER_NOT_FOUND", "No account for this address")
            method == "POST" && path == "/rest/user/reset_password" -> resetPassword(body)
            method == "POST" && path == "/user" -> register(body, headers)
            method == "GET" && path == "/terms" -> terms(exchange.requestURI.rawQuery.orEmpty())
            method == "POST" && path.startsWith("/user/terms/") -> acceptTerms(path.removePrefix("/user/terms/"), authorization)
            method == "GET" && path == "/profiles" -> user(authorization)?.let { 200 to profiles(it) }
                ?: (401 to error("SESSION_NOT_AUTHENTICATED", "Sign in first"))
            // The profile the user watches as (PUT profiles/active, body {"id"}), stored per user.
            method == "PUT" && path == "/profiles/active" -> signedIn(authorization) { user ->
                val id = runCatching { JsonParser.parseString(body).asJsonObject["id"].asString }.getOrNull()
                if (user.getAsJsonArray("profiles").none { it.asJsonObject["id"].asString == id }) {
                    404 to error("PROFILE_NOT_FOUND", "The user has no profile $id")
                } else {
                    user.addProperty("activeProfileId", id)
                    200 to mapOf("status" to "OK")
                }
            }
            // The user's profiles are made, changed and deleted (POST profiles/,
            // PUT and DELETE profiles/{id}); see the block "The profiles" below.
            method == "POST" && path == "/profiles" -> signedIn(authorization) { createProfile(it, body) }
            method == "PUT" && path.startsWith("/profiles/") -> signedIn(authorization) { updateProfile(it, path.removePrefix("/profiles/"), body) }
            method == "DELETE" && path.startsWith("/profiles/") -> signedIn(authorization) { deleteProfile(it, path.removePrefix("/profiles/")) }
            // The parental control (the PIN and the age limit of each user).
            path == "/user/parentalControl" || path.startsWith("/user/parentalControl/") ->
                user(authorization)?.let { parentalControl(it, method, path.removePrefix("/user/parentalControl"), exchange.requestURI.query, body) }
                    ?: (401 to error("SESSION_NOT_AUTHENTICATED", "Sign in first"))
            // The edit screens.
            method == "PUT" && path == "/user" -> signedIn(authorization) { editUser(it, body) }
            method == "PUT" && path == "/user/password" -> signedIn(authorization) { editPassword(it, body) }
            method == "PUT" && path == "/user/consent" -> signedIn(authorization) { user ->
                val consent = JsonParser.parseString(body).asJsonObject.getAsJsonObject("communicationConsent")
                    ?: return@signedIn 400 to error("INPUT_ERROR", "No communicationConsent")
                user.add("communicationConsent", consent)
                200 to mapOf("status" to "OK")
            }
            method == "POST" && path == "/user/consent/targetedAds" -> signedIn(authorization) { user ->
                val consent = JsonParser.parseString(body).takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }
                    ?: return@signedIn 400 to error("INPUT_ERROR", "The body is not true or false")
                user.addProperty("targetedAdsConsent", consent.asBoolean)
                200 to mapOf("status" to "OK")
            }
            method == "POST" && path == "/rest/user/verify_mobile" -> signedIn(authorization) { verifyMobile(it, body) }
            else -> 404 to error("UNKNOWN_ERROR", "No such resource: $method $path")
        } } catch (e: Exception) {
            500 to error("UNKNOWN_ERROR", "The stand-in failed: $e")
        }
        val bytes = gson.toJson(answer).toByteArray()
        headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Checks e-mail and password; a match opens a session whose token comes back in the body and the Authorization header. */
    private fun signIn(body: String, headers: MutableMap<String, String>): Pair<Int, Any> {
        val post = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            ?: return 400 to error("INPUT_ERROR", "The body is not a JSON object")
        val username = post["username"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val password = post["password"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val user = users.firstOrNull { it["email"].asString.equals(username, ignoreCase = true) }
        if (user == null || user["password"].asString != password) {
            return 400 to error("WRONG_CREDENTIALS", "Wrong e-mail or password")
        }
        val token = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        sessions[token] = user["id"].asLong
        headers["Authorization"] = "Bearer $token"
        return 200 to mapOf("token" to token, "userId" to user["id"].asLong)
    }

    /**
     * Makes the account of a RegisterPost: each field is checked (a free address, a password of at
     * least 5 characters, a mobile number, both names, a birth date, the terms accepted); a refused
     * field comes back as a detail of the user error (400), else the user is kept, signed in and
     * answered as GET user/ does.
     */
    private fun register(body: String, headers: MutableMap<String, String>): Pair<Int, Any> {
        val post = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            ?: return 400 to error("INPUT_ERROR", "The body is not a JSON object")
        fun text(name: String) = post[name]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().trim()
        val details = mutableListOf<Map<String, String>>()
        fun refuse(field: String, code: String, description: String) {
            details += mapOf("fieldName" to field, "errorCode" to code, "description" to description)
        }
        val email = text("email")
        when {
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> refuse("email", "INVALID", "Not an e-mail address")
            account(email) != null -> refuse("email", "ALREADY_USED", "The address has an account")
        }
        if (text("password").length < 5) refuse("password", "INVALID", "At least 5 characters")
        if (!mobileRule.matches(text("phone"))) refuse("mobileNumber", "INVALID", "Not a mobile number")
        if (text("firstName").isEmpty()) refuse("firstname", "INVALID", "No first name")
        if (text("lastName").isEmpty()) refuse("lastname", "INVALID", "No last name")
        val birthdate = runCatching { java.time.LocalDate.parse(text("birthdate")) }.getOrNull()
        if (birthdate == null) refuse("dateOfBirth", "INVALID", "No birth date (yyyy-MM-dd)")
        if (post["termsAcceptedDate"]?.asBoolean != true) refuse("conditionsAccepted", "INVALID", "The terms are not accepted")
        if (details.isNotEmpty()) {
            return 400 to error("INPUT_ERROR", "The registration is refused") + ("details" to details)
        }
        val id = users.maxOf { it["id"].asLong } + 1
        val user = JsonObject().apply {
            addProperty("id", id)
            addProperty("email", email)
            addProperty("password", text("password"))
            addProperty("firstName", text("firstName"))
            addProperty("lastName", text("lastName"))
            addProperty("mobileNumber", text("phone"))
            addProperty("mobileConfirmed", false)
            addProperty("emailConfirmed", false)
            addProperty("dateOfBirth", "${birthdate}T00:00:00Z")
            addProperty("gender", text("gender").ifEmpty { "UNKNOWN" })
            addProperty("targetingId", "t-$id")
            val consent = runCatching { post.getAsJsonObject("communicationConsent")["accepted"].asBoolean }.getOrDefault(false)
            add("communicationConsent", JsonParser.parseString(gson.toJson(mapOf("email" to consent, "sms" to consent, "facebook" to false, "instagram" to false, "google" to false))))
            add("orders", com.google.gson.JsonArray())
            addProperty("typeOfAccess", text("accountType").ifEmpty { "AVOD" })
            addProperty("maxConcurrentStreams", 1)
            add("productIds", com.google.gson.JsonArray())
            addProperty("activeProfileId", "p-$id")
            add("profiles", JsonParser.parseString(gson.toJson(listOf(mapOf("id" to "p-$id", "name" to text("firstName"), "default" to true)))))
        }
        users += user
        registered += user
        val token = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        sessions[token] = id
        headers["Authorization"] = "Bearer $token"
        return 200 to userRecord(user)
    }

    private fun signedIn(authorization: String?, block: (JsonObject) -> Pair<Int, Any>): Pair<Int, Any> =
        user(authorization)?.let(block) ?: (401 to error("SESSION_NOT_AUTHENTICATED", "Sign in first"))

    private fun refused(details: List<Map<String, String>>, description: String) =
        400 to error("INPUT_ERROR", description) + ("details" to details)

    /** A UserEditPost: the fields are checked as the registration's, then stored; the answer is GET user/'s. */
    private fun editUser(user: JsonObject, body: String): Pair<Int, Any> {
        val post = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            ?: return 400 to error("INPUT_ERROR", "The body is not a JSON object")
        fun text(name: String) = post[name]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().trim()
        val details = mutableListOf<Map<String, String>>()
        fun refuse(field: String, description: String) {
            details += mapOf("fieldName" to field, "errorCode" to "INVALID", "description" to description)
        }
        val email = text("email")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) refuse("email", "Not an e-mail address")
        else if (account(email)?.let { it["id"].asLong != user["id"].asLong } == true) {
            details += mapOf("fieldName" to "email", "errorCode" to "ALREADY_USED", "description" to "The address has an account")
        }
        if (text("mobileNumber").isNotEmpty() && !mobileRule.matches(text("mobileNumber"))) refuse("mobileNumber", "Not a mobile number")
        if (text("firstName").isEmpty()) refuse("firstname", "No first name")
        if (text("lastName").isEmpty()) refuse("lastname", "No last name")
        val birthdate = runCatching { java.time.LocalDate.parse(text("dateOfBirth")) }.getOrNull()
        if (birthdate == null) refuse("dateOfBirth", "No birth date (yyyy-MM-dd)")
        if (details.isNotEmpty()) return refused(details, "The change is refused")
        if (text("mobileNumber") != user["mobileNumber"]?.asString) user.addProperty("mobileConfirmed", false)
        listOf("firstName", "lastName", "email", "mobileNumber").forEach { user.addProperty(it, text(it)) }
        user.addProperty("dateOfBirth", "${birthdate}T00:00:00Z")
        user.addProperty("gender", text("gender").ifEmpty { "UNKNOWN" })
        return 200 to userRecord(user)
    }

    /** A PasswordEditPost: the old password must be the user's and the new one at least 5 characters. */
    private fun editPassword(user: JsonObject, body: String): Pair<Int, Any> {
        val post = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            ?: return 400 to error("INPUT_ERROR", "The body is not a JSON object")
        val old = post["oldPassword"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val new = post["newPassword"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val details = mutableListOf<Map<String, String>>()
        if (old != user["password"].asString) {
            details += mapOf("fieldName" to "oldPassword", "errorCode" to "INVALID", "description" to "The current password is wrong")
        }
        if (new.length < 5) {
            details += mapOf("fieldName" to "newPassword", "errorCode" to "INVALID", "description" to "At least 5 characters")
        }
        if (details.isNotEmpty()) return refused(details, "The password is not changed")
        user.addProperty("password", new)
        return 200 to mapOf("status" to "OK")
    }

    /**
     * verify_mobile: "send" makes a six-digit code for the number (kept in smsCodes) and holds it
     * as the user's pending number; "confirm" checks the code against it and, when it matches,
     * makes it the user's confirmed number.
     */
    private fun verifyMobile(user: JsonObject, body: String): Pair<Int, Any> {
        val post = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            ?: return 400 to error("INPUT_ERROR", "The body is not a JSON object")
        fun text(name: String) = post[name]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().trim()
        return when (text("action")) {
            "send" -> {
                val phone = text("mobileNumber")
                if (!mobileRule.matches(phone)) return 400 to error("INVALID_MOBILE_NUMBER", "Not a mobile number")
                smsCodes[phone] = "%06d".format(random.nextInt(1_000_000))
                user.addProperty("pendingMobileNumber", phone)
                200 to mapOf("status" to "OK")
            }
            "confirm" -> {
                val phone = user["pendingMobileNumber"]?.asString
                    ?: return 400 to error("NO_CODE_SENT", "No code was sent")
                if (smsCodes[phone] != text("code")) return 400 to error("WRONG_CODE", "The code is wrong")
                smsCodes.remove(phone)
                user.remove("pendingMobileNumber")
                user.addProperty("mobileNumber", phone)
                user.addProperty("mobileConfirmed", true)
                200 to mapOf("status" to "OK")
            }
            else -> 400 to error("INPUT_ERROR", "No such action")
        }
    }

    private fun account(email: String): JsonObject? =
        users.firstOrNull { it["email"].asString.equals(java.net.URLDecoder.decode(email, "UTF-8"), ignoreCase = true) }

    /** A reset mail goes only to an address with an account; the answer is the same either way. */
    private fun resetPassword(body: String): Pair<Int, Any> {
        val email = runCatching { JsonParser.parseString(body).asJsonObject["email"].asString }.getOrNull()
            ?: return 400 to error("INPUT_ERROR", "The body has no e-mail")
        account(email)?.let { resetMails += it["email"].asString }
        return 200 to mapOf("Status" to "OK")
    }

    /** The user's profiles as GET profiles answers them: the active one, the list and the shared config. */
    private fun profiles(user: JsonObject): Map<String, Any> {
        val config = data.getAsJsonObject("profileConfig")
        val profiles = user.getAsJsonArray("profiles")
        return mapOf(
            "activeProfileId" to user["activeProfileId"]?.asString.orEmpty(), // "" while none is chosen
            "canCreateProfile" to (profiles.size() < config["maxProfiles"].asInt),
            "config" to config,
            "profiles" to profiles,
        )
    }

    private fun orders(path: String, authorization: String?): Pair<Int, Any> {
        val user = user(authorization) ?: return 401 to error("SESSION_NOT_AUTHENTICATED", "Sign in first")
        val parts = path.removePrefix("/productapi/api/user/").split('/')
        if (parts.size != 2 || parts[0] != user["id"].asLong.toString()) {
            return 403 to error("UNKNOWN_ERROR", "Another user's orders")
        }
        return when (parts[1]) {
            "order" -> 200 to user.getAsJsonArray("orders")
            "simpleOrderInfo" -> 200 to mapOf(
                "userId" to user["id"].asLong,
                "typeOfAccess" to user["typeOfAccess"].asString,
                "maxConcurrentStreams" to user["maxConcurrentStreams"].asInt,
                "productIds" to user.getAsJsonArray("productIds"),
            )
            else -> 404 to error("UNKNOWN_ERROR", "No such resource: $path")
        }
    }

    /** The terms of the type the query names (termsType=PLAY or MYGAME). */
    private fun terms(query: String): Pair<Int, Any> {
        val type = query.split('&').firstOrNull { it.startsWith("termsType=") }?.substringAfter('=')
        val terms = type?.let { data.getAsJsonObject("terms")?.getAsJsonObject(it) }
            ?: return 400 to error("INPUT_ERROR", "No such terms type: $type")
        return 200 to terms
    }

    /** The signed-in user accepts the terms of [type]: PLAY clears the user's myGameTermsUpdateRequired, MYGAME termsUpdateRequired (as the app reads them). */
    private fun acceptTerms(type: String, authorization: String?): Pair<Int, Any> {
        val user = user(authorization) ?: return 401 to error("SESSION_NOT_AUTHENTICATED", "Sign in first")
        val flag = when (type) {
            "PLAY" -> "myGameTermsUpdateRequired"
            "MYGAME" -> "termsUpdateRequired"
            else -> return 400 to error("INPUT_ERROR", "No such terms type: $type")
        }
        user.addProperty(flag, false)
        acceptedTerms += user["email"].asString to type
        return 200 to mapOf("status" to "OK")
    }

    /** The web page: whom the accessToken parameter signs in, if anyone. */
    private fun page(exchange: HttpExchange, path: String) {
        val token = exchange.requestURI.rawQuery.orEmpty().split('&')
            .firstOrNull { it.startsWith("accessToken=") }?.substringAfter('=')
            ?.let { java.net.URLDecoder.decode(it, "UTF-8") }
        val user = token?.let { user("Bearer $it") }
        pageVisits += path to user?.get("email")?.asString
        val who = user?.let { "Signed in as ${it["email"].asString}" } ?: "Not signed in"
        val bytes = "<html><body><h1>${path.removePrefix("/web/")}</h1><p>$who</p></body></html>".toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The PNG [name] of images/ (on the class path, else under stubs/stubs/account); 404 for any other name. */
    private fun image(exchange: HttpExchange, name: String) {
        val bytes = name.takeIf { it.matches(Regex("[\\w-]+\\.png")) }?.let {
            AccountBackend::class.java.getResourceAsStream("images/$it")?.use { input -> input.readBytes() }
                ?: File("stubs/stubs/account/images/$it").takeIf(File::isFile)?.readBytes()
        } ?: return exchange.sendResponseHeaders(404, -1)
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The e-mail of the user whose session [token] is, or null (what the web page checks). */
    fun userOfToken(token: String): String? = user("Bearer $token")?.get("email")?.asString

    private fun token(authorization: String?) = authorization?.removePrefix("Bearer ")?.trim().orEmpty()

    private fun user(authorization: String?): JsonObject? =
        sessions[token(authorization)]?.let { id -> users.first { it["id"].asLong == id } }

    /** The user as GET user/ answers it: the record without the password and the orders. */
    private fun userRecord(user: JsonObject): JsonObject = user.deepCopy().apply {
        listOf("password", "parentalControl", "pendingMobileNumber", "orders", "typeOfAccess", "maxConcurrentStreams", "productIds", "activeProfileId", "profiles").forEach { remove(it) }
    }

    // The profiles.
    /**
     * A new profile from a CreateProfileRequest (name, color, kidsProfile, avatarId): the name must
     * not be empty, the account must have room (the config's maxProfiles) and the avatar, if any,
     * must be one of the config's; the profile is kept with the user and answered as GET profiles
     * lists it.
     */
    private fun createProfile(user: JsonObject, body: String): Pair<Int, Any> {
        val profiles = user.getAsJsonArray("profiles")
        if (profiles.size() >= data.getAsJsonObject("profileConfig")["maxProfiles"].asInt) {
            return 400 to error("MAX_PROFILES_REACHED", "The account has as many profiles as it may")
        }
        val id = "p-${user["id"].asLong}-${random.nextInt(1_000_000)}"
        val profile = JsonObject().apply { addProperty("id", id); addProperty("default", false) }
        return profileFields(profile, body)?.let { 400 to error("INPUT_ERROR", it) } ?: run {
            profiles.add(profile)
            200 to profile
        }
    }

    /** The profile [id] of the user takes the request's name, colour, kids flag and avatar. */
    private fun updateProfile(user: JsonObject, id: String, body: String): Pair<Int, Any> {
        val profile = user.getAsJsonArray("profiles").map { it.asJsonObject }.firstOrNull { it["id"].asString == id }
            ?: return 404 to error("PROFILE_NOT_FOUND", "The user has no profile $id")
        val changed = profile.deepCopy()
        return profileFields(changed, body)?.let { 400 to error("INPUT_ERROR", it) } ?: run {
            changed.entrySet().forEach { (key, value) -> profile.add(key, value) }
            if (!changed.has("avatar")) profile.remove("avatar")
            200 to profile
        }
    }

    /** Deletes the profile [id] of the user; the default profile stays, and the active one is no longer active. */
    private fun deleteProfile(user: JsonObject, id: String): Pair<Int, Any> {
        val profiles = user.getAsJsonArray("profiles")
        val profile = profiles.firstOrNull { it.asJsonObject["id"].asString == id }
            ?: return 404 to error("PROFILE_NOT_FOUND", "The user has no profile $id")
        if (profile.asJsonObject["default"]?.asBoolean == true) return 400 to error("DEFAULT_PROFILE", "The account's default profile stays")
        profiles.remove(profile)
        if (user["activeProfileId"]?.asString == id) user.remove("activeProfileId")
        return 200 to mapOf("status" to "OK")
    }

    /** Sets a CreateProfileRequest's fields on [profile]; the reason when one is refused. */
    private fun profileFields(profile: JsonObject, body: String): String? {
        val post = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: return "The body is not a JSON object"
        val name = post["name"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().trim()
        if (name.isEmpty()) return "No name"
        val avatarId = post["avatarId"]?.takeIf { it.isJsonPrimitive }?.asString
        val avatar = avatarId?.let { wanted ->
            data.getAsJsonObject("profileConfig").getAsJsonArray("avatars").firstOrNull { it.asJsonObject["id"].asString == wanted }
                ?: return "No such avatar: $wanted"
        }
        profile.addProperty("name", name)
        profile.addProperty("kidsProfile", post["kidsProfile"]?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false)
        post["color"]?.takeIf { it.isJsonPrimitive }?.let { profile.addProperty("color", it.asString) }
        if (avatar != null) profile.add("avatar", avatar.deepCopy()) else profile.remove("avatar")
        return null
    }

    // The parental control.
    /** The e-mail addresses that asked for a PIN reset (POST user/parentalControl/requestReset). */
    val pinResets = ConcurrentLinkedQueue<String>()

    /** The stored parental control of the account with this e-mail: its "age" and "pin", or null. */
    fun parentalControlOf(email: String): JsonObject? = account(email)?.getAsJsonObject("parentalControl")

    /**
     * GET: the age limit and whether a PIN is set; POST: a new age limit and PIN (four digits);
     * POST verifyPin?pin=: 200 for the stored PIN, 401 for any other (or none set); POST requestReset.
     */
    private fun parentalControl(user: JsonObject, method: String, rest: String, query: String?, body: String): Pair<Int, Any> {
        val stored = user.getAsJsonObject("parentalControl")
        fun status(control: JsonObject?) = mapOf("age" to control?.get("age")?.asString, "pinSet" to (control?.has("pin") == true))
        return when {
            method == "GET" && rest.isEmpty() -> 200 to status(stored)
            method == "POST" && rest.isEmpty() -> {
                val post = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                    ?: return 400 to error("INPUT_ERROR", "The body is no JSON object")
                val age = post["age"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                val pin = post["pin"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                when {
                    age.toIntOrNull()?.takeIf { it >= 0 } == null -> 400 to error("INPUT_ERROR", "The age limit is no number")
                    !pin.matches(Regex("[0-9]{4}")) -> 400 to error("INPUT_ERROR", "The PIN has not four digits")
                    else -> {
                        val control = JsonObject().apply { addProperty("age", age); addProperty("pin", pin) }
                        user.add("parentalControl", control)
                        200 to status(control)
                    }
                }
            }
            method == "POST" && rest == "/verifyPin" -> {
                val pin = query.orEmpty().split('&').firstOrNull { it.startsWith("pin=") }
                    ?.let { java.net.URLDecoder.decode(it.removePrefix("pin="), "UTF-8") }
                if (pin != null && stored?.get("pin")?.asString == pin) 200 to mapOf("status" to "OK")
                else 401 to error("WRONG_PIN", "The PIN does not match")
            }
            method == "POST" && rest == "/requestReset" -> {
                pinResets += user["email"].asString
                200 to mapOf("status" to "OK")
            }
            else -> 404 to error("UNKNOWN_ERROR", "No such resource: $method user/parentalControl$rest")
        }
    }

    private fun error(code: String, description: String) = mapOf("errorCode" to code, "description" to description)

    companion object {
        /** Runs the stand-in on its own: java -cp <class path> stubs.account.AccountBackend [port [dataFile]]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = AccountBackend(args.getOrNull(0)?.toInt() ?: 0, dataFile = args.getOrNull(1))
            println("Account back-end stand-in at ${backend.start()} (the setting account.api.url takes it)")
        }
    }
}
