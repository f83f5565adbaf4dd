package account

import android.os.Looper
import app.analytics2.Analytics
import app.user.state.LoginState
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.WeatherApplication
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.state.LoginState as SessionState
import sdk.libraries.LibraryRegistryFacade
import session.SessionManager
import stubs.account.AccountBackend

/**
 * The session upkeep jobs against the account stand-in: sign in, the token on each request, a 401,
 * the session check, the user refresh, logout and the analytics user id that follows the session.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSessionTest {
    private val backend = AccountBackend().also { System.setProperty(RequestConfiguration.ACCOUNT_API_URL, it.start()) }
    private val app = RuntimeEnvironment.getApplication() as WeatherApplication
    private val session: SessionManager = (app.sdkSession as LibraryRegistryFacade).internalSessionManager
    private val userIds = mutableListOf<String?>()

    @Before
    fun recordUserIds() {
        val analytics = app.analytics
        app.analytics = object : Analytics by analytics {
            override fun setUserId(userId: String?) {
                userIds += userId
                analytics.setUserId(userId)
            }
        }
    }

    @After
    fun stop() = backend.stop()

    // Started as the SDK session starts it, and settled (the cached session read, the analytics
    // watcher running) before a test signs in.
    private fun core(refreshSeconds: Long = 0) =
        AccountCore(app, session, RequestConfiguration(), refreshSeconds).also { it.userController.start(); idle() }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) { if (condition()) return; idle(); Thread.sleep(25) }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun signInFillsTheSessionAndSendsTheTokenOnEachRequest() {
        val core = core()
        val result = core.userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()

        assertTrue(result is LoginState.Logged)
        val state = session.currentState as SessionState.LoggedIn
        assertEquals("Kari Nordmann", state.userInfo.getFullName())
        assertEquals("Weather Plus", state.subscriptionInfo.subscriptionName)
        val token = core.authStorage.getToken()!!
        assertTrue(backend.requests.contains("GET /user $token"))
        assertTrue(backend.requests.contains("GET /productapi/api/user/1001/order $token"))
        assertEquals(token.removePrefix("Bearer "), core.userService2.getAccessToken())
        waitFor("the analytics user id") { userIds.lastOrNull() == "1001" }
    }

    @Test
    fun aWrongPasswordGivesTheServicesErrorAndNoSession() {
        val core = core()
        val result = core.userService2.loginWithEmail("kari@example.com", "wrong").blockingGet()

        assertEquals(LoginState.NotLogged("Wrong e-mail or password", "WRONG_CREDENTIALS"), result)
        assertTrue(session.currentState !is SessionState.LoggedIn)
        assertNull(core.authStorage.getToken())
        assertTrue(backend.requests.none { it.startsWith("GET /user") })
    }

    @Test
    fun logoutEndsTheSessionAndClearsTheAnalyticsUserId() {
        val core = core()
        core.userService2.loginWithEmail("ola@example.com", "skyer").blockingGet()
        val token = core.authStorage.getToken()!!
        waitFor("the analytics user id") { userIds.lastOrNull() == "1002" }

        // UserService2 reaches UserController.logout under this name (names are crossed).
        assertTrue(core.userService2.isPhoneVerified().blockingGet())

        assertTrue(backend.requests.contains("DELETE /rest/user/session $token"))
        assertEquals(SessionState.Pending, session.currentState)
        assertNull(core.authStorage.getToken())
        waitFor("the analytics user id cleared") { userIds.lastOrNull() == null }
    }

    @Test
    fun a401OnTheUserClearsTheTokenAndSignsOut() {
        val core = core()
        core.userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()
        backend.endSessionsOf("kari@example.com")

        waitFor("the analytics user id") { userIds.lastOrNull() == "1001" }

        // The refresh of the user gets a 401: the interceptor clears the token, which signs out.
        core.userService2.getSettings().blockingGet()

        waitFor("the sign-out") { session.currentState == SessionState.Pending }
        assertNull(core.authStorage.getToken())
        waitFor("the analytics user id cleared") { userIds.lastOrNull() == null }
    }

    @Test
    fun theSessionCheckSignsOutASessionTheServiceEnded() {
        val core = core()
        core.sessionController.start()
        core.userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()
        backend.endSessionsOf("kari@example.com")

        waitFor("the session check") { backend.requests.any { it.startsWith("POST /rest/user/session/verify") } }
        waitFor("the sign-out") { session.currentState == SessionState.Pending }
        core.sessionController.stop()
    }

    @Test
    fun theUserIsRefreshedOnTheConfigsInterval() {
        val core = core(refreshSeconds = 1)
        core.userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()
        val before = backend.requests.count { it.startsWith("GET /user") }

        waitFor("a refresh") { backend.requests.count { it.startsWith("GET /user") } > before }
        core.userController.stop()
    }
}
