package account

import android.content.Context
import android.os.Looper
import app.analytics2.Analytics
import app.analytics3.UserService2
import app.configstore.ConfigStore
import app.user.state.LoginState
import authstorage.AuthStorage
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.WeatherApplication
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playrequest.PlayRequestComponent
import profile.state.LoginState as SessionState
import sdk.libraries.LibraryRegistryFacade
import session.SessionManager
import stubs.account.AccountBackend
import timber.log.Timber

/**
 * The session upkeep jobs against the account stand-in, through the account core as the app's start
 * registers it in the SDK session: sign in, the token on each request, a 401, the session check, the
 * user refresh, logout and the analytics user id that follows the session.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSessionTest {
    companion object {
        private val backend = AccountBackend()

        // The SDK session is built with the app, before a test runs: the setting comes first.
        @BeforeClass @JvmStatic
        fun startBackend() {
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val app = RuntimeEnvironment.getApplication() as WeatherApplication
    private val session: SessionManager = (app.sdkSession as LibraryRegistryFacade).internalSessionManager
    private val userService2 = app.sdkSession.getLibrary(UserService2::class.java)!!
    private val authStorage: AuthStorage = app.sdkSession.getLibrary(PlayRequestComponent::class.java)!!.getPlaybackData()
    private val userIds = mutableListOf<String?>()

    @Before
    fun recordUserIds() {
        backend.requests.clear()
        val analytics = app.analytics
        app.analytics = object : Analytics by analytics {
            override fun setUserId(userId: String?) {
                userIds += userId
                analytics.setUserId(userId)
            }
        }
    }

    @After
    fun stop() = app.sdkSession.stop()

    // The app comes to the foreground: the SDK session starts its parts, and they settle (the cached
    // session read, the analytics watcher running) before a test signs in.
    private fun foreground() {
        app.sdkSession.start()
        idle()
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) { if (condition()) return; idle(); Thread.sleep(25) }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun signInFillsTheSessionAndSendsTheTokenOnEachRequest() {
        foreground()
        val result = userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()

        assertTrue(result is LoginState.Logged)
        val state = session.currentState as SessionState.LoggedIn
        assertEquals("Kari Nordmann", state.userInfo.getFullName())
        assertEquals("Weather Plus", state.subscriptionInfo.subscriptionName)
        val token = authStorage.getToken()!!
        assertTrue(backend.requests.contains("GET /user $token"))
        assertTrue(backend.requests.contains("GET /productapi/api/user/1001/order $token"))
        assertEquals(token.removePrefix("Bearer "), userService2.getAccessToken())
        waitFor("the analytics user id") { userIds.lastOrNull() == "1001" }
    }

    @Test
    fun aWrongPasswordGivesTheServicesErrorAndNoSession() {
        foreground()
        val result = userService2.loginWithEmail("kari@example.com", "wrong").blockingGet()

        assertEquals(LoginState.NotLogged("Wrong e-mail or password", "WRONG_CREDENTIALS"), result)
        assertTrue(session.currentState !is SessionState.LoggedIn)
        assertNull(authStorage.getToken())
        assertTrue(backend.requests.none { it.startsWith("GET /user") })
    }

    @Test
    fun logoutEndsTheSessionAndClearsTheAnalyticsUserId() {
        foreground()
        userService2.loginWithEmail("ola@example.com", "skyer").blockingGet()
        val token = authStorage.getToken()!!
        waitFor("the analytics user id") { userIds.lastOrNull() == "1002" }

        // UserService2 reaches UserController.logout under this name (names are crossed).
        assertTrue(userService2.isPhoneVerified().blockingGet())

        assertTrue(backend.requests.contains("DELETE /rest/user/session $token"))
        assertEquals(SessionState.Pending, session.currentState)
        assertNull(authStorage.getToken())
        waitFor("the analytics user id cleared") { userIds.lastOrNull() == null }

        // The cleared session takes the next sign-in's token.
        assertTrue(userService2.loginWithEmail("ola@example.com", "skyer").blockingGet() is LoginState.Logged)
        assertTrue(session.currentState is SessionState.LoggedIn)
    }

    // The sign-in library's presenter (AuthSessionPresenter, started with the SDK session) sets the
    // analytics library's user, seen through the tracker's own log line.
    @Test
    fun theSignInLibrarySetsTheAnalyticsUserAndClearsItOnLogout() {
        val users = java.util.concurrent.CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("setUserProperties, ")) users += message.removePrefix("setUserProperties, ")
            }
        }
        Timber.plant(tree)
        try {
            foreground()
            userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()
            waitFor("the analytics user") { users.lastOrNull() == "userId: 1001, profileId: p-1001, accessType: SVOD" }

            userService2.isPhoneVerified().blockingGet()
            waitFor("no analytics user") { users.lastOrNull() == "userId: null, profileId: null, accessType: NONE" }
        } finally {
            Timber.uproot(tree)
        }
    }

    @Test
    fun a401OnTheUserClearsTheTokenAndSignsOut() {
        foreground()
        userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()
        // The sign-in's own follow-up calls (profiles, the user again) end before the service ends
        // the session, so it is the session check that finds it ended, not a 401 on one of them.
        var seen = -1
        while (seen != backend.requests.size) { seen = backend.requests.size; idle(); Thread.sleep(300) }
        backend.endSessionsOf("kari@example.com")

        waitFor("the analytics user id") { userIds.lastOrNull() == "1001" }

        // The refresh of the user gets a 401: the interceptor clears the token, which signs out.
        userService2.getSettings().blockingGet()

        waitFor("the sign-out") { session.currentState == SessionState.Pending }
        assertNull(authStorage.getToken())
        waitFor("the analytics user id cleared") { userIds.lastOrNull() == null }
    }

    @Test
    fun theSessionCheckSignsOutASessionTheServiceEnded() {
        foreground()
        userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()
        // The sign-in's own follow-up calls (profiles, the user again) end before the service ends
        // the session, so it is the session check that finds it ended, not a 401 on one of them.
        var seen = -1
        while (seen != backend.requests.size) { seen = backend.requests.size; idle(); Thread.sleep(300) }
        backend.endSessionsOf("kari@example.com")

        waitFor("the session check") { backend.requests.any { it.startsWith("POST /rest/user/session/verify") } }
        waitFor("the sign-out") { session.currentState == SessionState.Pending }
    }

    /** Kari signs in in the foreground, with the SDK config stored on the device asking for a refresh every second. */
    private fun signInWithARefreshEverySecond() {
        app.getSharedPreferences(ConfigStore.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putLong(ConfigStore.KEY_FOREGROUND, 1L).commit()
        foreground()
        userService2.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()
    }

    @Test
    fun theUserIsRefreshedOnTheConfigsInterval() {
        signInWithARefreshEverySecond()
        val before = backend.requests.count { it.startsWith("GET /user") }

        waitFor("a refresh") { backend.requests.count { it.startsWith("GET /user") } > before }
    }

    @Test
    fun aStaleCachedSessionIsRefreshedAndTheUserStaysSignedIn() {
        signInWithARefreshEverySecond()

        // The app goes to the background for longer than that and comes back: its cached session is stale.
        app.sdkSession.stop()
        Thread.sleep(1500)
        val before = backend.requests.size
        foreground()

        // The refresh fetches the user again, then its subscription, unless it signed out.
        waitFor("the refreshed session") {
            backend.requests.drop(before).any { it.startsWith("GET /productapi/api/user/1001/order") } ||
                session.currentState !is SessionState.LoggedIn
        }
        assertTrue(backend.requests.drop(before).any { it.startsWith("GET /user") })
        idle()
        assertTrue(session.currentState is SessionState.LoggedIn)
    }
}
