package account

import android.app.Application
import app.config.Config
import app.config.ConfigApi
import app.config.DeviceInfo
import app.json2.SafeJson
import app.mapping.ConfigRefreshIntervalMapper
import app.mapping.EditPasswordResponseMapper
import app.mapping.ForecastComparisonMapper
import app.mapping.GenderMapper
import app.mapping.LoginResponseMapper
import app.mapping.LoginResultMapper
import app.mapping.UserProfileMapper
import app.mapping.VerifySessionResultMapper
import app.network.interceptor.AuthInterceptor
import app.serialization.LocalDateSerializer
import app.serialization.OffsetDateTimeSerializer
import app.state2.SessionCookies
import app.time.Clock
import app.user.ProfileService
import app.user.SessionController
import app.user.UserController
import app.user2.AuthStateRepository
import app.user2.ConfigAndProfileHolder
import app.user2.ProductsRepository
import app.user2.UserAccountService
import app.user2.UserAuthApi
import app.user2.UserRefreshUseCase
import app.user2.UserServiceWrapper
import app.user2.UserSessionRepository
import app.user2.UserStateHolder
import api.NetworkSettings
import auth3.AuthCoordinator
import authstorage.AllowedHosts
import authstorage.PreferencesAuthStorage
import cache.ProfilesCache
import cache.UserCache
import config.RequestConfiguration
import credentials.CheckLoginUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.user.UserService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import session.SessionManager
import sumo.mappers.ClockHolder
import sumo.mappers.ConfigRefreshUseCase
import sumo.mappers.LoginUseCase
import sumo.mappers.UserControllerUseCase
import sumo.mappers.UserLoginUseCase
import sumo.mappers.UserServiceClient
import sumo.mappers.UserServiceHolder
import sumo.mappers.VerifySessionUseCase

/**
 * The sign-in core joined as SessionModule's graph joins it (SessionModule is not in the build
 * yet): the account service's REST APIs on [config]'s hosts through an HTTP client with the
 * session's AuthInterceptor and cookie jar, UserController, SessionController, AuthCoordinator and
 * AccountRepository (UserService2), on the app's own [sessionManager].
 */
class AccountCore(app: Application, sessionManager: SessionManager, config: RequestConfiguration, refreshSeconds: Long = 0) {
    private val json = Json {
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            contextual(OffsetDateTime::class, OffsetDateTimeSerializer)
            contextual(LocalDate::class, LocalDateSerializer)
        }
    }
    val authStorage = PreferencesAuthStorage(app)
    private val cookies = SessionCookies()
    private val client = OkHttpClient.Builder()
        .cookieJar(cookies)
        .addInterceptor(AuthInterceptor(sessionManager, authStorage, AllowedHosts(config.allowedHosts)))
        .build()

    private fun retrofit(baseUrl: String) = Retrofit.Builder().baseUrl(baseUrl).client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    private val userService = UserService(
        retrofit(config.contentApiUrl).create(SumoDataApi::class.java),
        retrofit(config.sumoApiUrl).create(SumoDataApi.ApiSumoApi::class.java),
        SafeJson(json),
    )
    private val productsService = ProductsService(retrofit(config.sumoApiUrl).create(SumoDataApi.ProductsApi::class.java))

    /** The SDK config the refresh intervals come from (ConfigPlugin's, when that is in the build). */
    val configs: BehaviorSubject<Config> = BehaviorSubject.createDefault(
        Config("", 0, refreshSeconds, DeviceInfo.defaultDevice)
    )
    private val configApi = object : ConfigApi {
        override fun observeConfig(): Observable<Config> = configs
        override fun configFlow(): StateFlow<Config> = MutableStateFlow(configs.value!!)
        override fun currentConfig(): Config? = configs.value
    }
    private val network = object : NetworkSettings {
        override val isEnabled = true
        override val isTrackingAllowed = false
    }
    private val clock = Clock.SYSTEM
    private val userCache = UserCache(app, SafeJson(json))
    private val genderMapper = GenderMapper()
    private val loginResponseMapper = LoginResponseMapper(genderMapper)
    private val editPasswordMapper = EditPasswordResponseMapper()
    private val userRefresh = UserRefreshUseCase(userService, UserProfileMapper(genderMapper, ForecastComparisonMapper()))
    private lateinit var coordinator: AuthCoordinator

    val userController: UserController = UserController(
        userCache, cookies, authStorage, UserStateHolder(userCache, null), userRefresh,
        UserSessionRepository(
            userCache, LoginUseCase(userService, LoginResultMapper()), UserLoginUseCase(userService, loginResponseMapper),
            userRefresh, ProductsRepository(productsService), clock,
        ),
        UserAccountService(userService, loginResponseMapper, editPasswordMapper), UserServiceWrapper(userService),
        UserAuthApi(userService, loginResponseMapper, editPasswordMapper), UserServiceClient(userService),
        ClockHolder(clock), ConfigRefreshUseCase(configApi, ConfigRefreshIntervalMapper()),
        sessionManager, clock, network, lazyCoordinator(), null,
    )

    val sessionController = SessionController(
        userController, app, clock, VerifySessionUseCase(userService, VerifySessionResultMapper()), sessionManager,
    )

    /** The profile controller is the profile library's (not in the build): no profile call is made here. */
    private val noProfiles = object : ProfileService {
        private fun none(): Completable = Completable.error(UnsupportedOperationException("profiles"))
        override fun start() = Unit
        override fun stop() = Unit
        override fun switchProfile(profileId: String) = none()
        override fun deleteProfile(profileId: String) = none()
        override fun updateProfile(profileId: String, name: String, isKid: Boolean, ageRating: String?, avatarId: String?) = none()
        override fun createProfile(name: String, isKid: Boolean, ageRating: String?, avatarId: String?) = none()
    }

    val userService2: AccountRepository by lazy {
        // The state repository needs UserService2 in turn: its provider builds it on first use.
        val authState by lazy { AuthStateRepository(sessionManager, userService2) }
        AccountRepository(
            noProfiles, userController, UserServiceHolder(userService), UserControllerUseCase(userService, userController),
            { authState }, { ConfigAndProfileHolder(configApi, authState) }, CheckLoginUseCase(userService),
            userCache, sessionManager, ProfilesCache(app, SafeJson(json)), { coordinator }, null,
        )
    }

    private fun lazyCoordinator(): AuthCoordinator {
        coordinator = AuthCoordinator(authStorage, { null }, { userController }, null)
        return coordinator
    }
}
