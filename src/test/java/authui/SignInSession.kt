package authui

import account.AccountCore
import android.os.Looper
import app.analytics3.UserService2
import app.authui.AuthLabelsProvider
import app.authui.AuthUiApi
import app.authui.AuthUiLibrary
import app.authui.events.AuthUiEvent
import app.authui.events.AuthUiEventsApi
import app.common.CommonApi
import app.config.Config
import app.config.ConfigApi
import app.config.DeviceInfo
import app.coroutines.AppCoroutineDispatchers
import app.di.ExifMapper
import app.library.Library
import app.login.di.LoginScreensModule
import authevents.AuthUiModule
import component.ComponentBuilder
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.WeatherApplication
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.state.ProfileMapper
import profile.state.ResponseMapper
import sdk.libraries.LibraryRegistryFacade
import session.SessionManager
import strings.StringModule
import stubs.account.AccountBackend

/**
 * The sign-in library in the app's SDK session, on the account stand-in: the core as
 * account.AccountCore joins it (its SessionModule is not in the build yet) and a config, put in
 * the session's registry, then the libraries installed there in the order and with the builder
 * hook the session's loader uses (AuthUiLibrary with its dependencies, given ExifMapper as
 * SessionManagerFactory names it). [events] records what the screens report to their caller.
 */
class SignInSession {
    val backend = AccountBackend().also { System.setProperty(RequestConfiguration.ACCOUNT_API_URL, it.start()) }
    val app = RuntimeEnvironment.getApplication() as WeatherApplication
    private val facade = app.sdkSession as LibraryRegistryFacade
    val session: SessionManager = facade.internalSessionManager
    val core = AccountCore(app, session, RequestConfiguration()).also { it.userController.start() }
    val events = CopyOnWriteArrayList<AuthUiEvent>()

    init {
        val registry = facade.requireRegistry()
        registry.setDependency(UserService2::class.java, core.userService2)
        registry.setDependency(ConfigApi::class.java, object : ConfigApi {
            private val config = Config("", 0, 0, DeviceInfo.defaultDevice)
            override fun observeConfig() = Observable.just(config)
            override fun configFlow() = MutableStateFlow(config)
            override fun currentConfig() = config
        })
        val hook: (CommonApi) -> Unit = { builder ->
            (builder as? ComponentBuilder)?.setContext(app)
            (builder as? ProfileMapper<*>)?.map(session)
            (builder as? ResponseMapper<*>)?.map(AppCoroutineDispatchers())
        }
        listOf<Library>(StringModule(), AuthUiModule(), LoginScreensModule()).forEach { it.install(registry, null, hook) }
        AuthUiLibrary().install(registry, ExifMapper(AuthLabelsProvider(app)), hook)
        registry.getDependency<AuthUiEventsApi>(AuthUiEventsApi::class.java)!!.events().observable().subscribe { events += it }
    }

    val api: AuthUiApi get() = app.sdkSession.getLibrary(AuthUiApi::class.java)!!

    /** Runs the main looper, letting the network threads work, until [done] holds. */
    fun idleUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }
}
