/*
 * Retrofit interface for a URL shortener. resolveShortenedUrl requests the given full URL and
 * returns only status and headers, since the body type is Void. shortenUrl posts a raw body to
 * urlshortener/url and returns the raw response body.
 */
package no.tv2.android.lib.data.sumo

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiSumoNoRedirect {

    @GET
    suspend fun resolveShortenedUrl(@Url url: String): Response<Void>

    @POST("urlshortener/url")
    suspend fun shortenUrl(@Body url: RequestBody): Response<ResponseBody>

}
