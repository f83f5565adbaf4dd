/*
 * These tests drive the updated-terms screen against an AccountBackend that is started once for
 * the class, with its URL published as a system property. Each test signs in through
 * SignInSession, opens the Play terms with termsForOla, presses the primary button and waits for
 * the activity to finish. The tests then check the backend's acceptedTerms, the session's update
 * flag and the result code. The backend lives in the companion, so its failing switch carries over
 * between tests unless it is reset.
 */
package authui

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.analytics3.UserService2
import app.authui.AuthUiApi
import app.terms.TermsUpdateMetadata
import app.user.state.TermsType
import authui.terms.TermsUpdatedFragment
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.authui.SumoAuthActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
 * The updated terms as a caller opens them (the TOC destination, the terms type in the
 * parcel) for a signed-in user whose terms changed, against the account stand-in: GET terms,
 * POST user/terms/{type}, the session's user without the flag; a refused acceptance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TermsUpdatedTest {
    companion object {
        /**
         * One backend is shared by every test in the class, so any state set on it persists into
         * later tests.
         */
        private val backend = AccountBackend()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // This runs before JUnit creates any test instance, and so before any SignInSession
            // exists.
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * JUnit builds a fresh instance for each test method, so each test gets its own session, which
     * tearDown closes.
     */
    private val signIn = SignInSession(backend)

    @After
    fun tearDown() = signIn.close()

    private fun SumoAuthActivity.shown() = supportFragmentManager.findFragmentById(R.id.authui_activity_container)

    /** Ola, whose Play terms changed, signed in; the terms screen for them, showing their text. */
    private fun termsForOla(): SumoAuthActivity {
        val userService = signIn.app.sdkSession.getLibrary(UserService2::class.java)!!
        userService.loginWithEmail("ola@example.com", "skyer").blockingGet()
        // This is a precondition check: the cast throws if the login did not leave the session
        // LoggedIn.
        assertTrue((signIn.session.currentState as SessionState.LoggedIn).userInfo.myGameTermsUpdateRequired)
        val intent = signIn.api.createIntent(signIn.host.get(), AuthUiApi.ScreenDestination.TOC)
            .putExtra("parcel", TermsUpdateMetadata(showIntro = false, termsUpdateType = TermsType.Play))
        val screen = signIn.launch(intent)
        // This is a lambda rather than a value, so each call reads the view's current text.
        val text = { screen.findViewById<TextView>(R.id.terms_textview)!!.text.toString() }
        // The text arrives after the screen is built, so the assertions below wait for it to be
        // non-empty.
        signIn.idleUntil("the terms' text") { text().isNotEmpty() }
        assertTrue(screen.shown() is TermsUpdatedFragment)
        assertEquals("Weather Plus terms, version 2: videos may be watched on two screens at a time.", text().trim())
        return screen
    }

    @Test
    fun aUserWithChangedTermsAcceptsThemAndTheSessionGoesOn() {
        val screen = termsForOla()

        screen.findViewById<TextView>(R.id.authui_terms_button_primary)!!.performClick()
        signIn.idleUntil("the end of the flow") { screen.isFinishing }

        // Exactly one acceptance is expected, pairing the user's email with the Play terms type as
        // the backend records it.
        assertEquals(listOf("ola@example.com" to "PLAY"), backend.acceptedTerms.toList())
        assertFalse((signIn.session.currentState as SessionState.LoggedIn).userInfo.myGameTermsUpdateRequired)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aRefusedAcceptanceClosesTheFlowWithoutAcceptingThem() {
        val screen = termsForOla()
        // Failure is switched on only after the terms have loaded, so the GET succeeds and only
        // the acceptance is refused.
        backend.failing = true

        // The checks below run straight after the click without idling, so they see the screen
        // while the request is still in flight.
        screen.findViewById<TextView>(R.id.authui_terms_button_primary)!!.performClick()
        // While the acceptance is sent the progress replaces the buttons.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.authui_terms_progressbar)!!.visibility)
        assertNotEquals(View.VISIBLE, screen.findViewById<View>(R.id.authui_terms_container_buttons)!!.visibility)
        signIn.idleUntil("the end of the flow") { screen.isFinishing }
        // The switch is reset before the assertions, so a failed assertion cannot leave the shared
        // backend refusing requests in later tests.
        backend.failing = false

        assertTrue(backend.acceptedTerms.isEmpty())
        assertTrue((signIn.session.currentState as SessionState.LoggedIn).userInfo.myGameTermsUpdateRequired)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
