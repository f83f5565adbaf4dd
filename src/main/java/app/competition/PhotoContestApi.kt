/*
 * Declares a Retrofit endpoint that POSTs one multipart request to the relative path "image",
 * carrying an authorization header, a metadata part named "imagemeta" and a separately built file
 * part.
 */
package app.competition

import dk.tallazo.android.stormgeo.data.model.PhotoContestImageMetaData
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface PhotoContestApi {
    @Multipart
    @POST("image")
    suspend fun uploadImage(
        @Header("Authorization") authorization: String,
        @Part("imagemeta") metadata: PhotoContestImageMetaData,
        @Part imageFile: MultipartBody.Part
    ): Response<Unit>
}
