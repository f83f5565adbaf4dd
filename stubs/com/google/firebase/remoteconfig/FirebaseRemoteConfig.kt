/*
 * Replacement for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
 * here. Only the members the app calls. It holds the in-app defaults and the settings (minimum
 * fetch interval, fetch timeout), and fetches and activates values from the server whose base URL is the system property firebase.remoteconfig.url (tests and
 * the launcher set it to the weather back-end stand-in): POST <url>remoteconfig/fetch answers
 * {"entries": {key: value}, "state": "UPDATE"}. Values read: activated, else default, else the
 * static default ("", false, 0).
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor() {
    @Volatile private var defaults: Map<String, String> = emptyMap()
    @Volatile private var activated: Map<String, String> = emptyMap()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = defaults.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    @Volatile private var settings = FirebaseRemoteConfigSettings.Builder().build()
    @Volatile private var fetched: Pair<Long, Map<String, String>>? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Resolves to true when fetched values were activated. Within the minimum fetch interval of
     * the last fetch its values are used again without asking the server.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
        val entries = fetched?.takeIf { System.currentTimeMillis() - it.first < settings.minimumFetchIntervalInSeconds * 1000 }?.second
            ?: fetch().also { fetched = System.currentTimeMillis() to it }
        if (entries == activated) return@call false
        activated = entries
        true
    }

    private fun fetch(): Map<String, String> {
        val url = System.getProperty(URL_SETTING) ?: throw IOException("$URL_SETTING is not set")
        val connection = URL(url.trimEnd('/') + "/remoteconfig/fetch").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = (settings.fetchTimeoutInSeconds * 1000).toInt()
        connection.readTimeout = connection.connectTimeout
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"appInstanceId":"$instanceId"}""".toByteArray()) }
        if (connection.responseCode != 200) throw IOException("Remote config fetch failed: HTTP ${connection.responseCode}")
        val answer = connection.inputStream.reader().use { Gson().fromJson(it, JsonObject::class.java) }
        if (answer.get("state")?.asString == "NO_CHANGE") return activated
        return answer.getAsJsonObject("entries")?.entrySet()?.associate { (k, v) -> k to v.asString }
            ?: throw IOException("Remote config fetch failed: no entries")
    }

    /** The activated value if it reads as the type, else the default's, else null. */
    private fun <T> value(key: String, read: (String) -> T?): T? =
        activated[key]?.let(read) ?: defaults[key]?.let(read)

    fun getString(key: String): String = value(key) { it } ?: ""

    fun getBoolean(key: String): Boolean =
        value(key) { if (TRUE.matches(it)) true else if (FALSE.matches(it)) false else null } ?: false

    fun getLong(key: String): Long = value(key) { it.toLongOrNull() } ?: 0L

    fun getDouble(key: String): Double = value(key) { it.toDoubleOrNull() } ?: 0.0

    companion object {
        const val URL_SETTING = "firebase.remoteconfig.url"
        private val TRUE = Regex("^(1|true|t|yes|y|on)$", RegexOption.IGNORE_CASE)
        private val FALSE = Regex("^(0|false|f|no|n|off|)$", RegexOption.IGNORE_CASE)
        private val executor = Executors.newSingleThreadExecutor { Thread(it, "remote-config").apply { isDaemon = true } }
        private val instanceId = java.util.UUID.randomUUID().toString()
        private val instances = java.util.Collections.synchronizedMap(java.util.IdentityHashMap<FirebaseApp, FirebaseRemoteConfig>())

        /** One instance per FirebaseApp object (a test that starts a new app gets a new one), as in the library. */
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = instances.getOrPut(app) { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = getInstance(FirebaseApp.getInstance())
    }
}
