package app.di3

import app.analytics.Analytics
import app.library.Component
import app.state2.Clearable
import app.codec.ValueCodec
import http.OkHttpClient
import retrofit2.Retrofit

/**
 * ApiModule.install registers the built component under this interface in the dependency registry.
 */
interface ApiComponent : Component {

    fun getLoginApi(): Clearable

    fun createRouter(client: OkHttpClient): Retrofit.Builder

    fun getPlayerApi(): ValueCodec

    fun getAppSettings(): oy.c_2

    fun getAnalytics(): Analytics

    fun createPlayerConfig(appLoggerProvider: Boolean): OkHttpClient.Builder
}
