package di

import android.content.Context
import app.auth.config.Auth0Config
import app.auth.credentials.AuthContext
import app.auth.ui.PasswordAuth
import app.auth4.PortalLogoutLauncher
import app.auth4.WebViewClientInfoHolder
import app.coroutines.AppCoroutineDispatchers
import app.di3.ApiComponent
import app.error.ErrorListener
import app.util.DeviceInfo
import app.util.TickerFactory
import auth.Auth0AuthManager
import auth0.Auth0Api
import auth5.Auth0DataApi
import auth5.Auth0Repository
import component.ComponentBuilder
import javax.inject.Provider
import kotlinx.serialization.json.Json
import profile.state.ResponseMapper
import profile.state.SessionInfo
import profile.state.SessionMapper
import retrofit2.Retrofit

/**
 * The sign-in service's component, which no file held. Auth0Extension hands it the
 * network component, the tenant's settings, the JSON, a Retrofit builder and the optional error
 * listener; the session's builder hook hands it the context, the app's name and version and the
 * dispatchers. build() makes the sign-in service's PinAuthApi, auth/Auth0AuthManager, as
 * app/user/DependencyProvider's Auth0 case does (that switching factory is out): the web login and
 * logout (PortalLogoutLauncher, with the client info), the stored credentials (AuthContext over the
 * SDK's credentials manager), the repository and the password login.
 */
class Auth0Builder : ComponentBuilder, SessionMapper<Any>, ResponseMapper<Any> {
    private lateinit var context: Context
    private lateinit var sessionInfo: SessionInfo
    private var dispatchers = AppCoroutineDispatchers()
    private lateinit var apiComponent: ApiComponent
    private lateinit var config: Auth0Config
    private lateinit var json: Json
    private lateinit var retrofit: Retrofit.Builder
    private var errorListener: ErrorListener? = null

    fun setApiComponent(apiComponent: ApiComponent) = apply { this.apiComponent = apiComponent }

    fun setConfig(config: Auth0Config) = apply { this.config = config }

    fun setJson(json: Json) = apply { this.json = json }

    fun setRetrofit(retrofit: Retrofit.Builder) = apply { this.retrofit = retrofit }

    fun setErrorListener(errorListener: ErrorListener?) = apply { this.errorListener = errorListener }

    override fun setContext(context: Context): Any = apply { this.context = context }

    override fun map(sessionInfo: SessionInfo): Any = apply { this.sessionInfo = sessionInfo }

    override fun map(dispatchers: AppCoroutineDispatchers): Any = apply { this.dispatchers = dispatchers }

    fun build(): Auth0Component {
        val account = r7.a_2(config.clientId, config.url)
        val tokens = x7.TokenClient(account)
        val credentials = AuthContext(t7.c_2(tokens, t7.c_2.Storage(context)), dispatchers, errorListener)
        val clientInfo = WebViewClientInfoHolder(sessionInfo, DeviceInfo(context), json)
        val launcher = PortalLogoutLauncher(config, account, credentials) { clientInfo }
        val repository = Provider {
            Auth0Repository(
                retrofit.baseUrl(config.url).build().create(Auth0DataApi::class.java), json, config, TickerFactory(),
                { b2.f_2() }, dispatchers, credentials.credentialsManager
            )
        }
        val passwordAuth = PasswordAuth(config, { tokens }, credentials)
        return Auth0Component(Auth0AuthManager({ launcher }, { credentials }, repository, { passwordAuth }))
    }

    /** The built component: the sign-in service's API. */
    class Auth0Component(val auth0Api: Auth0Api)
}
