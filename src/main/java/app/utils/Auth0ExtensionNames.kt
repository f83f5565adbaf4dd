package app.utils

import app.di3.ApiComponent
import app.json2.SafeJson
import app.library.Library
import app.library.LibraryDependency
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import retrofit2.Retrofit

// The names Auth0Extension reads the network component and the library defaults by.

/** The network component's JSON (its codec's). */
internal val ApiComponent.json: Json
    get() = (getPlayerApi() as SafeJson).json

/** A Retrofit builder on [client], or on a plain client of the component's when null. */
internal fun ApiComponent.createRouter(client: OkHttpClient?): Retrofit.Builder =
    createRouter(client ?: createPlayerConfig(false).build())

/** Library's default dependencies: none. */
internal fun Library.defaultDependencies(): List<LibraryDependency> = emptyList()
