/*
 * Declares Retrofit service interfaces for the backend. The outer interface holds the session,
 * password-reset, translation and per-asset calls under rest/. Three nested interfaces group the
 * profile, user, parental-control and playback calls, the card purchase, and the product and order
 * lookups. Retrofit treats each nested interface as a separate service, so each one needs its own
 * create call against the base URL it is given. Most calls return RxJava Single or Completable,
 * which run only when subscribed, and two are suspend functions. Calls typed Single<Response<T>>
 * emit even on non-2xx replies, while plain Single and Completable signal an error.
 */
package no.tv2.android.lib.data.sumo

import retrofit2.Response

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import no.tv2.android.lib.data.sumo.config.api.TranslationsApi
import no.tv2.android.lib.data.sumo.parental.CreatePinPost
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.products.dto.ProductInfo
import no.tv2.android.lib.data.sumo.products.dto.PurchaseBody
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfo
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest
import no.tv2.android.lib.data.sumo.user.model.EmailPost
import no.tv2.android.lib.data.sumo.user.model.LoginPost
import no.tv2.android.lib.data.sumo.user.model.LoginResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.LogoutResponse
import no.tv2.android.lib.data.sumo.user.model.PasswordEditPost
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import no.tv2.android.lib.data.sumo.user.model.PushTokenRequest
import no.tv2.android.lib.data.sumo.user.model.RegisterPost
import no.tv2.android.lib.data.sumo.user.model.TermsResponse
import no.tv2.android.lib.data.sumo.user.model.UserSelnoRioPost
import no.tv2.android.lib.data.sumo.user.model.UserEditPost
import no.tv2.android.lib.data.sumo.user.model.UserResponse
import no.tv2.android.lib.data.sumo.user.model.UserResponseSuccess
import no.tv2.android.lib.data.sumo.user.parental.model.ParentalControl
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationPost
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse

interface SumoDataApi {
    /**
     * Paths here have no leading slash, except the play calls, so they resolve under the path of
     * the base URL.
     */
    interface ApiSumoApi {
        @GET("profiles")
        fun profiles(): Single<ProfileListApi>

        @POST("profiles/")
        fun createProfile(@Body createProfileRequest: CreateProfileRequest): Single<ProfileApi>

        /**
         * Reuses CreateProfileRequest as the update body; id fills the {id} segment and is
         * URL-encoded by Retrofit.
         */
        @PUT("profiles/{id}")
        fun updateProfile(@Path("id") id: String, @Body updateProfileRequest: CreateProfileRequest): Single<ProfileApi>

        @DELETE("profiles/{id}")
        fun deleteProfile(@Path("id") id: String): Completable

        /**
         * Completable completes on a 2xx reply and discards any body, and errors on other
         * statuses.
         */
        @PUT("profiles/active")
        fun setActiveProfile(@Body setActiveProfileRequest: SetActiveProfileRequest): Completable

        @GET("continuewatching")
        fun getContinueWatching(): Single<List<Asset>>

        /**
         * The pin is sent in the query string as ?pin=..., not in a body, and
         * verifyParentalControlPin does the same.
         */
        @DELETE("user/parentalControl")
        fun deletePin(@Query("pin") pin: String): Completable

        @POST("user/parentalControl/requestReset")
        fun requestResetPin(): Completable

        @GET("user/parentalControl")
        fun getParentalControl(): Single<ParentalControlUserStatus.Success>

        /**
         * Wrapped in Response, so a rejected request arrives as a normal emission; callers read
         * code() and errorBody() instead of catching an HttpException.
         */
        @POST("user/parentalControl")
        fun setPin(@Body createPinPost: CreatePinPost): Single<Response<ParentalControlUserStatus.Success>>

        @POST("user/parentalControl/verifyPin")
        fun verifyParentalControlPin(@Query("pin") pin: String): Completable

        /**
         * Completes or errors by HTTP status alone, so the result of the check is carried only by
         * the status code.
         */
        @GET("user/checkLogin/{emailOrUsername}")
        fun checkLogin(@Path("emailOrUsername") emailOrUsername: String): Completable

        @PUT("user/password/")
        fun editPassword(@Body passwordEditPost: PasswordEditPost): Single<Response<PasswordResponseSuccess>>

        /**
         * The bare Boolean is the whole request body, serialized by whichever converter the
         * Retrofit instance was built with.
         */
        @POST("user/consent/targetedAds")
        fun editUserTargetedAdsConsent(@Body consent: Boolean): Completable

        @PUT("user/consent/")
        fun editUserConsent(@Body userSelnoRioPost: UserSelnoRioPost): Completable

        @GET("user/")
        fun user(): Single<Response<UserResponse>>

        @PUT("user/")
        fun updateUser(@Body userEditPost: UserEditPost): Single<Response<UserResponseSuccess>>

        @POST("user/")
        fun register(@Body registerPost: RegisterPost): Single<Response<UserResponseSuccess>>

        /**
         * The leading slash makes Retrofit resolve this path against the host root and drop any
         * path in the base URL; the same holds for the download and check calls below.
         */
        @POST("/play/{assetId}")
        fun getPlay(@Path("assetId") assetId: Long, @Query("stream") stream: String, @Body playApiRequest: PlayApiRequest): Single<PlayApiResponse>

        @POST("/play/{assetId}/download")
        fun getDownload(@Path("assetId") assetId: Long, @Query("stream") stream: String, @Body playApiRequest: PlayApiRequest): Single<PlayApiResponse>

        /**
         * Response<Unit> ignores the body, which leaves only the status code for the caller to
         * inspect.
         */
        @POST("/play/{assetId}/check")
        fun checkPlay(@Path("assetId") assetId: Long, @Body playApiRequest: PlayApiRequest): Single<Response<Unit>>

        /**
         * As a suspend function it returns the parsed body directly and throws HttpException on a
         * non-2xx reply instead of emitting through Rx; the header asks the server for JSON.
         */
        @GET("terms")
        @Headers("accept: application/json")
        suspend fun getTerms(@Query("termsType") termsType: String): TermsResponse

        /**
         * The Unit return means the call returns normally on 2xx with the body discarded and
         * throws otherwise.
         */
        @POST("user/terms/{termsType}")
        suspend fun termsAccepted(@Path("termsType") termsType: String)

        @PUT("pushtoken/{deviceId}")
        fun pushToken(@Path("deviceId") deviceId: String, @Body pushData: PushTokenRequest): Completable
    }

    interface PurchaseApi {
        @PUT("productapi/api/user/{userId}/order/purchase/CREDITCARD_SIMPLE")
        fun purchaseCreditCardSimple(@Path("userId") userId: String, @Body purchaseBody: PurchaseBody): Single<Order>
    }

    interface ProductsApi {
        @GET("productapi/api/productInfo")
        fun getProducInfo(@Query("assetId") assetId: Long, @Query("userId") userId: String): Single<ProductInfo>

        @POST("productapi/api/user/{userId}/resolveMultiStreamsSolution")
        fun getMultistreamSolution(@Path("userId") userId: String, @Body body: ResolveMultiStream): Single<SolutionResult>

        /**
         * POST that combines the user id in the path, an assetId query and a ResolveMultiStream
         * body.
         */
        @POST("productapi/api/user/{userId}/simpleProductInfo")
        fun getSimpleProductInfoMultistream(@Path("userId") userId: String, @Query("assetId") assetId: Long, @Body body: ResolveMultiStream): Single<Response<SimpleProductInfo>>

        /**
         * A null accessType leaves the query parameter out of the URL entirely.
         */
        @GET("productapi/api/user/{userId}/simpleProductInfo")
        fun getSimpleProductInfo(@Path("userId") userId: String, @Query("assetId") assetId: Long, @Query("accessType")accessType: String?): Single<Response<SimpleProductInfo>>

        @GET("productapi/api/user/{userId}/simpleOrderInfo")
        fun getSimpleUserOrder(@Path("userId") userId: String): Single<SimpleOrder>

        @GET("productapi/api/user/{userId}/order")
        fun getUserOrder(@Path("userId") userId: String): Single<List<Order>>
    }

    @POST("rest/user/reset_password")
    fun forgotPassword(@Body emailPost: EmailPost): Single<PostStatusResponse>

    @GET
    fun getTranslations(@Url url: String): Single<TranslationsApi>

    /**
     * Wrapped in Response, so a failed login can be read from the status and error body without an
     * exception.
     */
    @POST("rest/user/session")
    fun login(@Body loginPost: LoginPost): Single<Response<LoginResponseSuccess>>

    @DELETE("rest/user/session")
    fun logout(): Single<LogoutResponse>

    @POST("rest/user/session/verify")
    fun verifyViewingSession(): Single<VerifySessionResponse>

    /**
     * A plain Single, so a non-2xx reply reaches the subscriber as an HttpException error.
     */
    @GET("rest/user/continue_watching/{assetId}")
    fun getContinueWatchingForShow(@Path("assetId") assetId: Long): Single<Asset>

    @GET("rest/user/parental_control/assets/{assetId}")
    fun getParentalControl(@Path("assetId") assetId: Long): Single<ParentalControl>

    @POST("rest/user/verify_mobile")
    fun verifyPhone(@Body phoneVerificationPost: PhoneVerificationPost): Single<Response<Unit>>
}
