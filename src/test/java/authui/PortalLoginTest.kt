package authui

import app.analytics3.UserService2
import app.auth.config.AUTH0_URL
import app.authui.AuthFlowResultEvent
import app.authui.events.AuthActions
import com.google.gson.JsonParser
import config.RequestConfiguration
import java.net.HttpURLConnection
import java.net.URL
import app.profiles2.ProfilesApi
import no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.state.LoginState as SessionState
import stubs.account.AccountBackend

/**
 * The portal login: with the app's Auth0 tenant set (the sign-in service stand-in on the
 * account stand-in's server), openLoginOrWelcome signs in through the sign-in service the app
 * registers (Auth0Extension, auth/Auth0AuthManager): the service's page opens in the device's
 * browser, the user signs in there, the browser comes back to the app with a code, the app takes
 * the service's tokens, and the account is then called with its access token. logoutPortal ends the
 * service's session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PortalLoginTest {
    companion object {
        private val backend = AccountBackend()

        @BeforeClass @JvmStatic
        fun startBackend() {
            val url = backend.start()
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, url)
            System.setProperty(AUTH0_URL, url)
            System.setProperty("auth0.client.id", "weather-app")
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val signIn = SignInSession(backend)
    private val users = signIn.app.sdkSession.getLibrary(UserService2::class.java)!!
    private val browser = Browser(signIn::idleUntil)

    @After
    fun tearDown() = signIn.close()

    private fun awaitResult(): AuthFlowResultEvent {
        signIn.idleUntil("the login result") { signIn.events.any { it is AuthFlowResultEvent && it.result != AuthActions.None } }
        return signIn.events.last() as AuthFlowResultEvent
    }

    private fun accessToken() = signIn.app.getSharedPreferences("com.auth0.authentication.storage", 0).getString("com.auth0.access_token", null)

    @Test
    fun portalLoginEndsSignedInWithTheServicesTokens() {
        signIn.api.openLoginOrWelcome(signIn.host.get())
        browser.signInAs("kari@example.com", "sol-og-regn")

        assertEquals(AuthFlowResultEvent(AuthActions.AuthEmailAction), awaitResult())
        val state = signIn.session.currentState
        assertTrue("$state", state is SessionState.LoggedIn)
        assertTrue(signIn.host.get().supportFragmentManager.findFragmentByTag("LoginProgressDialog") == null)
        // The account is called with the access token the service issued for the code.
        val token = accessToken()!!
        assertTrue("${backend.requests}", backend.requests.any { it.startsWith("GET /user Bearer $token") })
    }

    @Test
    fun anExpiredAccessTokenIsRenewedWithTheRefreshToken() {
        // The service's access tokens expire at once: each call for the token renews it (POST oauth/token).
        backend.signInService.accessTokenSeconds = 0
        try {
            signIn.api.openLoginOrWelcome(signIn.host.get())
            browser.signInAs("kari@example.com", "sol-og-regn")
            assertEquals(AuthFlowResultEvent(AuthActions.AuthEmailAction), awaitResult())
        } finally {
            backend.signInService.accessTokenSeconds = 86400
        }
        // Each account call went with a token renewed for it.
        val calls = backend.requests.filter { " Bearer " in it }
        assertTrue("${backend.requests}", calls.size > 1 && calls.any { it.startsWith("GET /user ") })
        assertEquals("${backend.requests}", calls.size, calls.map { it.substringAfter(" Bearer ") }.toSet().size)
        assertTrue(backend.requests.count { it.startsWith("POST /oauth/token") } > calls.size)
    }

    @Test
    fun aUserWithNoActiveProfileWatchesAsTheFirstOne() {
        // lise has never chosen a profile: the login makes her first one active (PUT profiles/active).
        signIn.api.openLoginOrWelcome(signIn.host.get())
        browser.signInAs("lise@example.com", "torden")
        assertEquals(AuthFlowResultEvent(AuthActions.AuthEmailAction), awaitResult())

        signIn.idleUntil("the chosen profile") { backend.requests.any { it.startsWith("PUT /profiles/active") } }
        val answer = (URL(backend.baseUrl + "profiles").openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer " + accessToken())
            inputStream.bufferedReader().readText()
        }
        assertEquals("p-1003", JsonParser.parseString(answer).asJsonObject["activeProfileId"].asString)
    }

    @Test
    fun withTheProfilesOnThePortalLoginEndsAtTheProfileSelector() {
        // The profiles' listener takes the signed-in state: the login goes back to Idle, which ends the flow too.
        signIn.app.sdkSession.getLibrary(ProfilesApi::class.java)!!.isEnabled = true
        signIn.api.openLoginOrWelcome(signIn.host.get())
        browser.signInAs("kari@example.com", "sol-og-regn")

        assertEquals(AuthFlowResultEvent(AuthActions.AuthEmailAction), awaitResult())
        signIn.idleUntil("the progress dismissed") { signIn.host.get().supportFragmentManager.findFragmentByTag("LoginProgressDialog") == null }
        assertEquals(ProfilesActivity::class.java.name, shadowOf(signIn.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPortalLoginTheUserGivesUpFails() {
        // A wrong password shows the service's page again; the user closes the browser.
        signIn.api.openLoginOrWelcome(signIn.host.get())
        assertNull(browser.load(browser.opened(), "username=kari%40example.com&password=feil"))
        browser.backToApp(null)

        assertEquals(AuthFlowResultEvent(AuthActions.Failed), awaitResult())
        assertTrue(signIn.session.currentState !is SessionState.LoggedIn)
        assertNull(accessToken())
    }

    @Test
    fun logoutPortalEndsTheServicesSession() {
        signIn.api.openLoginOrWelcome(signIn.host.get())
        browser.signInAs("kari@example.com", "sol-og-regn")
        awaitResult()
        assertTrue(users.isLoggedIn())

        val serviceSessions = backend.signInService.browserSessions.size
        signIn.api.logoutPortal(signIn.host.get())
        val logout = browser.opened()
        assertEquals("/v2/logout", logout.path)
        assertEquals("weather-app", logout.getQueryParameter("client_id"))
        val back = browser.load(logout)
        assertEquals(logout.getQueryParameter("returnTo"), back.toString())
        browser.backToApp(back)

        // The browser's session with the service is over.
        assertEquals(serviceSessions - 1, backend.signInService.browserSessions.size)
    }
}
