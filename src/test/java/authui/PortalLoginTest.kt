package authui

import android.content.Context
import app.analytics3.UserService2
import app.auth.api.PinAuthApi
import app.authui.AuthFlowResultEvent
import app.authui.events.AuthActions
import com.google.gson.JsonParser
import config.RequestConfiguration
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.rx3.await
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.state.LoginState as SessionState
import sdk.libraries.LibraryRegistryFacade
import stubs.account.AccountBackend

/**
 * A1 portal login (issue 28, part): AuthUiApi.openPortalLogin through the sign-in host's
 * PortalLoginViewModel (app/login2/DefaultPortalLoginViewModel) against the account stand-in.
 * The sign-in service's own PinAuthApi (auth/Auth0AuthManager, registered by Auth0Extension) is not
 * in the build yet, so the test registers one whose setup signs the user in to the account, as the
 * service's web login leaves the session signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PortalLoginTest {
    companion object {
        private val backend = AccountBackend()

        @BeforeClass @JvmStatic
        fun startBackend() {
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val signIn = SignInSession(backend)
    private val users = signIn.app.sdkSession.getLibrary(UserService2::class.java)!!

    @After
    fun tearDown() = signIn.close()

    /** The sign-in service's part: [setup] runs as its web login would. */
    private fun portal(setup: suspend () -> Unit) {
        val service = object : PinAuthApi {
            override fun attachContext(context: Context) = Unit
            override suspend fun checkSetup(context: Context) = setup()
            override suspend fun savePin(pin1: String, pin2: String) = Unit
            override fun clearState() = Unit
            override suspend fun fetchPin(): String = ""
            override fun logout(context: Context) = Unit
        }
        (signIn.app.sdkSession as LibraryRegistryFacade).requireRegistry().setDependency(PinAuthApi::class.java, service)
    }

    @Test
    fun portalLoginEndsSignedInWithTheAccountsProfiles() {
        portal { users.loginWithEmail("kari@example.com", "sol-og-regn").await() }

        signIn.api.openPortalLogin(signIn.host.get())
        signIn.idleUntil("the login result") { signIn.events.any { it is AuthFlowResultEvent && it.result != AuthActions.None } }

        assertEquals(AuthFlowResultEvent(AuthActions.AuthEmailAction), signIn.events.last())
        val state = signIn.session.currentState
        assertTrue("$state", state is SessionState.LoggedIn)
        assertTrue(signIn.host.get().supportFragmentManager.findFragmentByTag("LoginProgressDialog") == null)
    }

    @Test
    fun aUserWithNoActiveProfileWatchesAsTheFirstOne() {
        // lise has never chosen a profile: the login makes her first one active (PUT profiles/active).
        portal { users.loginWithEmail("lise@example.com", "torden").await() }

        signIn.api.openPortalLogin(signIn.host.get())
        signIn.idleUntil("the login result") { signIn.events.any { it is AuthFlowResultEvent && it.result != AuthActions.None } }
        assertEquals(AuthFlowResultEvent(AuthActions.AuthEmailAction), signIn.events.last())

        signIn.idleUntil("the chosen profile") { backend.requests.any { it.startsWith("PUT /profiles/active") } }
        val answer = (URL(backend.baseUrl + "profiles").openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer " + users.getAccessToken())
            inputStream.bufferedReader().readText()
        }
        assertEquals("p-1003", JsonParser.parseString(answer).asJsonObject["activeProfileId"].asString)
    }

    @Test
    fun aPortalLoginThatLeavesTheUserSignedOutFails() {
        // The service's page was closed without signing in: the account says the user is not logged.
        portal { }

        signIn.api.openPortalLogin(signIn.host.get())
        signIn.idleUntil("the login result") { signIn.events.any { it is AuthFlowResultEvent && it.result != AuthActions.None } }

        assertEquals(AuthFlowResultEvent(AuthActions.Failed), signIn.events.last())
        assertTrue(signIn.session.currentState !is SessionState.LoggedIn)
    }
}
