package app.session

import android.content.Context
import api.NetworkSettings
import app.auth.api.PinAuthApi
import app.codec.ValueCodec
import app.config.ConfigApi
import app.coroutines.AppCoroutineDispatchers
import app.error.ErrorListener
import app.state2.Clearable
import authstorage.AuthStorage
import component.ComponentBuilder
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService
import profile.state.ProfileMapper
import profile.state.ResponseMapper
import profile.state.SessionInfo

/**
 * SessionModule's component builder. The SDK's builder hook sets the application context, the app
 * info, the session manager (which the module calls its dispatcher provider) and the coroutine
 * dispatchers (its logger); install sets the services and APIs it reads from the registry.
 */
class SessionComponentBuilder(scope: Any?) : ComponentBuilder, ProfileMapper<SessionComponentBuilder>,
    ResponseMapper<SessionComponentBuilder> {
    var context: Context? = null
    var appInfo: SessionInfo? = null
    var dispatcherProvider: session.SessionManager? = null
    var logger: AppCoroutineDispatchers? = null
    var configApi: ConfigApi? = null
    var networkSettings: NetworkSettings? = null
    var profilesService: ProfilesService? = null
    var productsService: ProductsService? = null
    var userService: UserService? = null
    var playbackData: AuthStorage? = null
    var loginApi: Clearable? = null
    var playerApi: ValueCodec? = null
    var pinAuthApi: PinAuthApi? = null
    var errorListener: ErrorListener? = null

    override fun setContext(context: Context): Any {
        this.context = context
        return this
    }

    override fun map(sessionInfo: SessionInfo): SessionComponentBuilder {
        appInfo = sessionInfo
        return this
    }

    override fun map(sessionManager: session.SessionManager): SessionComponentBuilder {
        dispatcherProvider = sessionManager
        return this
    }

    override fun map(dispatchers: AppCoroutineDispatchers): SessionComponentBuilder {
        logger = dispatchers
        return this
    }
}
