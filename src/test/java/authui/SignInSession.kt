package authui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.analytics3.UserService2
import app.authui.AuthUiApi
import app.authui.events.AuthUiEvent
import app.authui.events.AuthUiEventsApi
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.WeatherApplication
import java.util.concurrent.CopyOnWriteArrayList
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.authui.SumoAuthPortraitActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.state.LoginState as SessionState
import sdk.libraries.LibraryRegistryFacade
import session.SessionManager
import stubs.account.AccountBackend

/**
 * The sign-in library as the app's start registers it in the SDK session, on the account stand-in
 * ([backend], whose address the session reads when it is built: start it before the app, in a
 * @BeforeClass). [events] records what the screens report to their caller; [host] is the caller's
 * activity, [screens] the screens' activity once [launch] started it; [close] destroys both.
 */
class SignInSession(val backend: AccountBackend) {
    val app = RuntimeEnvironment.getApplication() as WeatherApplication
    val session: SessionManager = (app.sdkSession as LibraryRegistryFacade).internalSessionManager
    val api: AuthUiApi = app.sdkSession.getLibrary(AuthUiApi::class.java)!!
    val events = CopyOnWriteArrayList<AuthUiEvent>()
    val host: ActivityController<AppCompatActivity> = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.Theme_AuthUi)
    }.setup()
    var screens: ActivityController<out Activity>? = null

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

    /** Signs the user in through the account core (no screen); their id at the stand-in. */
    fun signInAs(email: String, password: String): String {
        app.sdkSession.getLibrary(UserService2::class.java)!!.loginWithEmail(email, password).blockingGet()
        idleUntil("the session") { session.currentState is SessionState.LoggedIn }
        return (session.currentState as SessionState.LoggedIn).userInfo.id
    }

    /** Launches the screens' activity with the intent the caller sent (a phone gets the portrait form). */
    internal fun launch(intent: Intent): SumoAuthActivity {
        val controller = Robolectric.buildActivity(SumoAuthPortraitActivity::class.java, intent).setup()
        screens = controller
        return controller.get()
    }

    /** showLogin from [host], and the screens' activity it starts. */
    internal fun showLogin(): SumoAuthActivity {
        api.showLogin(host.get())
        return launch(shadowOf(host.get()).nextStartedActivity)
    }

    /** Destroys both activities, so nothing is left pending for the next test. */
    fun close() {
        screens?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        host.pause().stop().destroy()
        idleUntil("the looper") { true }
    }
}
