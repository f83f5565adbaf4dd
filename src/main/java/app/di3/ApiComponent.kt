package app.di3

import app.library.Component
import app.state2.Clearable
import app.codec.ValueCodec
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * ApiModule.install registers the built component under this interface in the dependency registry.
 */
interface ApiComponent : Component {

    fun getLoginApi(): Clearable

    fun createRouter(client: OkHttpClient): Retrofit.Builder

    fun getPlayerApi(): ValueCodec

    fun getAppSettings(): okhttp3.Cache

    fun createPlayerConfig(appLoggerProvider: Boolean): OkHttpClient.Builder
}

// The property names the session and config modules read the component by.
val ApiComponent.loginApi get() = getLoginApi()
val ApiComponent.playerApi get() = getPlayerApi()
