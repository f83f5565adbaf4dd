package dk.tallazo.android.stormgeo.feature.media

import android.os.Looper
import app.analytics3.UserService2
import app.authui.AuthLabelsProvider
import app.authui.AuthUiLibrary
import app.common.CommonApi
import app.coroutines.AppCoroutineDispatchers
import app.di.ExifMapper
import app.library.Library
import app.login.di.LoginScreensModule
import authevents.AuthUiModule
import component.ComponentBuilder
import dk.tallazo.android.stormgeo.WeatherApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.state.ProfileMapper
import profile.state.ResponseMapper
import sdk.libraries.LibraryRegistryFacade
import session.SessionManager
import strings.StringModule

/**
 * The sign-in screens' libraries installed in the app's SDK session, as the sign-in screens' tests
 * install them (the app's start registers the account core, not yet the screens' AuthUiLibrary):
 * in the loader's order and with its builder hook. The account core (UserService2) is the one the
 * app's start registered, on the account stand-in that the test's setting names.
 */
class MediaSignIn {
    val app = RuntimeEnvironment.getApplication() as WeatherApplication
    private val facade = app.sdkSession as LibraryRegistryFacade
    val session: SessionManager = facade.internalSessionManager
    val userService: UserService2 = app.sdkSession.getLibrary(UserService2::class.java)!!

    init {
        val registry = facade.requireRegistry()
        val hook: (CommonApi) -> Unit = { builder ->
            (builder as? ComponentBuilder)?.setContext(app)
            (builder as? ProfileMapper<*>)?.map(session)
            (builder as? ResponseMapper<*>)?.map(AppCoroutineDispatchers())
        }
        listOf<Library>(StringModule(), AuthUiModule(), LoginScreensModule()).forEach { it.install(registry, null, hook) }
        AuthUiLibrary().install(registry, ExifMapper(AuthLabelsProvider(app)), hook)
    }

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
