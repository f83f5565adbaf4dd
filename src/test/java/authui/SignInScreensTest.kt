/*
 * Covers the sign-in screens against AccountBackend: the welcome e-mail check, password login,
 * forgot password, the registration hand-off and leaving the flow. Each test opens
 * SumoAuthPortraitActivity either through showLogin or through createIntent with a chosen
 * destination. Small extensions on the activity find views by id, type text and click, and
 * SignInSession.idleUntil runs the main looper until a condition holds. Results are checked in
 * three places: the backend's request log and reset mails, the session's LoginState, and the
 * AuthUiEvents recorded by SignInSession. snackbarText searches the window's view tree for the
 * snackbar message.
 */
package authui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.ui.LoginFragment
import app.forgotpassword.ForgotPasswordFragment
import app.authui.AuthFlowResultEvent
import app.authui.AuthUiApi
import app.authui.RegistrationEvent
import app.authui.events.AuthActions
import app.login.model.LoginMetadata
import authui.welcome.WelcomeFragment
import com.google.android.material.textfield.TextInputLayout
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.authui.SumoAuthPortraitActivity
import config.RequestConfiguration
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import screens.Screens
import stubs.account.AccountBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.state.LoginState as SessionState
import profile.state.ProfileState

/**
 * The sign-in screens as the weather app opens them through AuthUiApi: welcome (the e-mail
 * check), password login, forgot password, and the way out, against the account stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignInScreensTest {
    companion object {
        /**
         * One server shared by all tests in the class.
         */
        private val backend = AccountBackend()

        // The SDK session is built with the app, before a test runs: the setting comes first.
        @BeforeClass @JvmStatic
        fun startBackend() {
            // start() returns the server's base address, published under
            // RequestConfiguration.ACCOUNT_API_URL.
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * A new session and host activity for every test, because JUnit creates a new instance per
     * test method.
     */
    private val signIn = SignInSession(backend)
    private val host = signIn.host

    @After
    fun tearDown() = signIn.close()

    /** showLogin starts the screens' activity; it is launched with the intent the caller sent. */
    private fun openLogin(): SumoAuthActivity {
        // Robolectric records the started activity instead of running it, so the intent is read
        // back from the host's shadow.
        signIn.api.showLogin(host.get())
        val intent: Intent = shadowOf(host.get()).nextStartedActivity
        // On this phone-sized configuration the portrait activity is the one started.
        assertEquals(SumoAuthPortraitActivity::class.java.name, intent.component!!.className)
        return signIn.launch(intent)
    }

    private fun SumoAuthActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.authui_activity_container)

    /**
     * The !! fails the test with a NullPointerException if the id is not in the current layout.
     */
    private fun <T : View> SumoAuthActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun SumoAuthActivity.type(id: Int, text: String) = view<TextView>(id).setText(text)

    private fun SumoAuthActivity.click(id: Int) = Screens.click(view<View>(id))

    /**
     * Returns the same activity, so calls can be chained, as in toPasswordScreen.
     */
    private fun SumoAuthActivity.enterEmail(email: String): SumoAuthActivity = apply {
        type(R.id.authui_welcome_edit_input_email, email)
        click(R.id.authui_welcome_btn)
    }

    /**
     * A known address leads to LoginFragment. Other addresses never reach it, so idleUntil fails
     * there.
     */
    private fun SumoAuthActivity.toPasswordScreen(email: String) = enterEmail(email).also {
        signIn.idleUntil("the password screen") { it.shown() is LoginFragment }
    }

    @Test
    fun showLoginOpensTheWelcomeScreenAndAKnownAddressTheLoginWithIt() {
        val screen = openLogin()
        signIn.idleUntil("the welcome screen") { screen.shown() is WelcomeFragment }

        screen.toPasswordScreen("kari@example.com")

        // The address check is a GET with the address in the path.
        assertTrue(signIn.backend.requests.contains("GET /user/checkLogin/kari@example.com"))
        // The login fragment receives the address in its arguments under the key "url".
        assertEquals("kari@example.com", screen.shown()!!.requireArguments().getString("url"))
        assertTrue(screen.view<TextView>(R.id.authui_login_email_info).text.contains("kari@example.com"))
    }

    @Test
    fun aCallersParcelShowsItsReasonAndBottomTextOnTheWelcomeScreen() {
        val screen = signIn.launch(signIn.api.createIntent(host.get(), AuthUiApi.ScreenDestination.WELCOME)
            .putExtra("parcel", LoginMetadata(reasonMessage = "Sign in to send your <b>photo</b>", bottomText = "Photos are judged daily.")))
        signIn.idleUntil("the welcome screen") { screen.shown() is WelcomeFragment }

        // The <b> tags are rendered as styling, not as text, so the plain string has no markup.
        assertEquals("Sign in to send your photo", screen.view<TextView>(R.id.authui_welcome_text_reason).text.toString())
        // The info line keeps its default text; the parcel sets only the reason and the bottom
        // text.
        assertEquals("Sign in to continue", screen.view<TextView>(R.id.authui_welcome_text_info).text.toString())
        assertEquals("Photos are judged daily.", screen.view<TextView>(R.id.authui_welcome_text_bottom).text.toString())
        assertEquals(View.VISIBLE, screen.view<View>(R.id.authui_welcome_text_bottom).visibility)
    }

    @Test
    fun theRightPasswordSignsInAndFinishesWithTheResult() {
        val screen = openLogin().toPasswordScreen("kari@example.com")

        screen.type(R.id.authui_login_edit_password, "sol-og-regn")
        screen.click(R.id.authui_login_button)
        signIn.idleUntil("the end of the flow") { screen.isFinishing }

        val state = signIn.session.currentState as SessionState.LoggedIn
        // The active profile comes from the backend's profiles response after login.
        assertEquals("p-1001", ((state.profileState as ProfileState.Logged).profileData.activeProfile)!!.id)
        // The logged request line includes the bearer authorization, so the profiles were fetched
        // with the new token.
        assertTrue(signIn.backend.requests.any { it.startsWith("GET /profiles Bearer ") })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Email login reports AuthEmailAction to the caller.
        assertTrue(signIn.events.contains(AuthFlowResultEvent(AuthActions.AuthEmailAction)))
    }

    @Test
    fun aWrongPasswordShowsTheFailedLogin() {
        val screen = openLogin().toPasswordScreen("kari@example.com")

        screen.type(R.id.authui_login_edit_password, "wrong")
        screen.click(R.id.authui_login_button)
        val layout = screen.view<TextInputLayout>(R.id.authui_login_layout_password)
        // The error appears on the password layout once the backend rejects the password.
        signIn.idleUntil("the error") { layout.error != null }

        assertEquals(screen.getString(R.string.auth_error_login_failed), layout.error.toString())
        // A failed login leaves the session not signed in.
        assertTrue(signIn.session.currentState !is SessionState.LoggedIn)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun anUnknownAddressAsksForTheRegistration() {
        val screen = openLogin()
        signIn.idleUntil("the welcome screen") { screen.shown() is WelcomeFragment }

        screen.enterEmail("nobody@example.com")
        // An unknown address is reported as a RegistrationEvent carrying that address.
        signIn.idleUntil("the registration event") { signIn.events.any { it is RegistrationEvent } }

        assertEquals(RegistrationEvent(AuthActions.AuthAction, "nobody@example.com"), signIn.events.first { it is RegistrationEvent })
    }

    @Test
    fun forgotPasswordSendsTheResetMailAndConfirmsIt() {
        val screen = openLogin().toPasswordScreen("ola@example.com")

        screen.click(R.id.authui_login_forgot_password_button)
        // The forgot-password mode hides the password field, and the login button then sends the
        // reset.
        signIn.idleUntil("the forgot-password form") { screen.view<View>(R.id.authui_login_layout_password).visibility == View.GONE }
        screen.click(R.id.authui_login_button)
        signIn.idleUntil("the reset mail") { signIn.backend.resetMails.isNotEmpty() }
        // The button disappears once the confirmation replaces the form.
        signIn.idleUntil("the confirmation") { screen.view<View>(R.id.authui_login_button).visibility == View.GONE }
        signIn.idleUntil("its message") { snackbarText(screen) != null }

        assertEquals(listOf("ola@example.com"), signIn.backend.resetMails.toList())
        assertEquals(screen.getString(R.string.forgot_password_email_sent, "ola@example.com"), snackbarText(screen))
        // The loading message must have its %1$s placeholder filled in, not shown literally.
        assertTrue("%1\$s" !in screen.view<TextView>(R.id.authui_login_loading_message).text)
    }

    @Test
    fun theForgotPasswordDestinationAsksForTheAddressItWasNotGiven() {
        // No parcel is attached, so the screen has no address to start from.
        val intent = signIn.api.createIntent(host.get(), AuthUiApi.ScreenDestination.FORGOT_PASSWORD)
        val screen = signIn.launch(intent)
        // Send takes a touch once the account's load (none: signed out) has readied the form.
        signIn.idleUntil("the form") { screen.shown() is ForgotPasswordFragment && screen.view<View>(R.id.authui_password_forgot_button).isEnabled }

        screen.click(R.id.authui_password_forgot_button)
        signIn.idleUntil("the message") { snackbarText(screen) != null }

        // With no address and nobody signed in, sending gives the missing-e-mail message and no
        // reset request.
        assertEquals(screen.getString(R.string.error_login_email_missing), snackbarText(screen))
        assertTrue(signIn.backend.requests.none { it.contains("reset_password") })
        // The message's time runs out, so the next test's snackbar is not queued behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun theForgotPasswordDestinationSendsTheSignedInUsersResetMail() {
        // Signed in first, so the screen can take the address from the loaded account.
        signIn.signInAs("kari@example.com", "sol-og-regn")
        val screen = signIn.launch(signIn.api.createIntent(host.get(), AuthUiApi.ScreenDestination.FORGOT_PASSWORD))
        signIn.idleUntil("the loaded account") { screen.shown() is ForgotPasswordFragment && screen.view<View>(R.id.authui_password_forgot_button).isEnabled }

        screen.click(R.id.authui_password_forgot_button)
        signIn.idleUntil("the reset mail") { signIn.backend.resetMails.isNotEmpty() }

        assertEquals(listOf("kari@example.com"), signIn.backend.resetMails.toList())
    }

    @Test
    fun backOnTheWelcomeScreenClosesTheFlowWithTheCloseAction() {
        val screen = openLogin()
        signIn.idleUntil("the welcome screen") { screen.shown() is WelcomeFragment }

        // onBackPressed is deprecated, and the warning is suppressed for this one call.
        @Suppress("DEPRECATION")
        screen.onBackPressed()
        signIn.idleUntil("the close") { screen.isFinishing }

        // Back on the first screen closes the whole flow and reports AuthCloseAction.
        assertTrue(signIn.events.contains(AuthFlowResultEvent(AuthActions.AuthCloseAction)))
    }

    /**
     * Searches the window's view tree depth-first and returns the first TextView with the
     * snackbar_text id. Returns null when no snackbar is showing.
     */
    private fun snackbarText(activity: Activity): String? {
        fun find(view: View): TextView? = when {
            view.id == com.google.android.material.R.id.snackbar_text -> view as TextView
            // Children are searched in index order, and the search stops at the first match.
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)?.text?.toString()
    }
}
