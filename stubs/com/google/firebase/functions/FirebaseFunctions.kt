/*
 * Replacement for Firebase Functions (com.google.firebase:firebase-functions), which is not served
 * here. Only the members the app calls. A callable is reached by the callable-function HTTP
 * protocol: POST <url><name> with {"data": ...}, answered by {"result": ...} or, on failure,
 * {"error": {"message", "status"}}. <url> is the system property firebase.functions.url (tests and
 * the launcher set it to the weather back-end stand-in).
 */
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class FirebaseFunctions private constructor() {
    fun getHttpsCallable(name: String) = HttpsCallableReference(name)

    companion object {
        const val URL_SETTING = "firebase.functions.url"
        internal val executor = Executors.newCachedThreadPool { Thread(it, "functions").apply { isDaemon = true } }
        private val shared by lazy { FirebaseFunctions() }

        @JvmStatic
        fun getInstance(): FirebaseFunctions = shared
    }
}

class HttpsCallableReference internal constructor(private val name: String) {
    fun call(data: Any?): Task<HttpsCallableResult> = Tasks.call(FirebaseFunctions.executor) {
        val url = System.getProperty(FirebaseFunctions.URL_SETTING)
            ?: throw IOException("${FirebaseFunctions.URL_SETTING} is not set")
        val connection = URL(url.trimEnd('/') + "/" + name).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(Gson().toJson(mapOf("data" to data)).toByteArray()) }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        val answer = stream?.reader()?.use { Gson().fromJson(it, JsonObject::class.java) } ?: JsonObject()
        answer.getAsJsonObject("error")?.let { error ->
            throw FirebaseFunctionsException(error.get("message")?.asString ?: "HTTP ${connection.responseCode}")
        }
        if (connection.responseCode != 200 || !answer.has("result")) {
            throw FirebaseFunctionsException("Response is not valid JSON object (HTTP ${connection.responseCode})")
        }
        HttpsCallableResult(Gson().fromJson(answer.get("result"), Any::class.java))
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException(message: String) : FirebaseException(message)
