package authui

import android.os.Looper
import app.authui.AuthUiApi
import app.authui.events.AuthUiEvent
import app.authui.events.AuthUiEventsApi
import dk.tallazo.android.stormgeo.WeatherApplication
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.libraries.LibraryRegistryFacade
import session.SessionManager
import stubs.account.AccountBackend

/**
 * The sign-in library as the app's start registers it in the SDK session, on the account stand-in
 * ([backend], whose address the session reads when it is built: start it before the app, in a
 * @BeforeClass). [events] records what the screens report to their caller.
 */
class SignInSession(val backend: AccountBackend) {
    val app = RuntimeEnvironment.getApplication() as WeatherApplication
    val session: SessionManager = (app.sdkSession as LibraryRegistryFacade).internalSessionManager
    val api: AuthUiApi = app.sdkSession.getLibrary(AuthUiApi::class.java)!!
    val events = CopyOnWriteArrayList<AuthUiEvent>()

    init {
        backend.requests.clear()
        backend.resetMails.clear()
        app.sdkSession.getLibrary(AuthUiEventsApi::class.java)!!.events().observable().subscribe { events += it }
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
