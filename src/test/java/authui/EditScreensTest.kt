package authui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.ui.LoginFragment
import app.authui.AuthUiApi
import app.authui.AuthFlowResultEvent
import app.authui.events.AuthActions
import app.ui.observers.PasswordEditFragment
import authui.welcome.WelcomeFragment
import com.google.android.material.textfield.TextInputLayout
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.authui.SumoAuthActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * The sign-in library's edit screens (issue 25) as the caller opens them by their destinations,
 * for a user signed in through the library's own login, against the account stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EditScreensTest {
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
    private val host = signIn.host

    @After
    fun tearDown() = signIn.close()

    private fun SumoAuthActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.authui_activity_container)

    private fun SumoAuthActivity.type(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

    private fun SumoAuthActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun SumoAuthActivity.error(id: Int) = findViewById<TextInputLayout>(id)!!.error?.toString()

    /** Signs [email] in through the library's welcome and password screens, as the caller's showLogin does. */
    private fun signedIn(email: String, password: String) {
        val login = signIn.showLogin()
        signIn.idleUntil("the welcome screen") { login.shown() is WelcomeFragment }
        login.type(R.id.authui_welcome_edit_input_email, email)
        login.click(R.id.authui_welcome_btn)
        signIn.idleUntil("the password screen") { login.shown() is LoginFragment }
        login.type(R.id.authui_login_edit_password, password)
        login.click(R.id.authui_login_button)
        signIn.idleUntil("the signed-in session") { login.isFinishing && signIn.session.currentState is SessionState.LoggedIn }
        signIn.screens!!.pause().stop().destroy()
        signIn.events.clear()
        backend.requests.clear()
    }

    /** The screens' activity on [destination], as the caller's intent opens it. */
    private fun open(destination: AuthUiApi.ScreenDestination): SumoAuthActivity =
        signIn.launch(signIn.api.createIntent(host.get(), destination))

    private fun passwordScreen(email: String, password: String): SumoAuthActivity {
        signedIn(email, password)
        return open(AuthUiApi.ScreenDestination.EDIT_PASSWORD).also { screen ->
            signIn.idleUntil("the password screen") { screen.shown() is PasswordEditFragment }
        }
    }

    @Test
    fun theRightOldPasswordChangesThePassword() {
        val screen = passwordScreen("ola@example.com", "skyer")

        screen.type(R.id.authui_password_edit_edit_password_old, "skyer")
        screen.type(R.id.authui_password_edit_edit_password_new, "nye-skyer")
        screen.click(R.id.authui_password_edit_button_save)
        signIn.idleUntil("the end of the flow") { screen.isFinishing }

        assertTrue(backend.requests.any { it.startsWith("PUT /user/password Bearer ") })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(signIn.events.contains(AuthFlowResultEvent(AuthActions.AuthEmailAction)))
        // The stand-in holds the new password: the old one no longer signs in, the new one does.
        assertEquals(400, post("rest/user/session", """{"username":"ola@example.com","password":"skyer"}"""))
        assertEquals(200, post("rest/user/session", """{"username":"ola@example.com","password":"nye-skyer"}"""))
    }

    @Test
    fun aWrongOldPasswordShowsTheServicesErrorAtItsField() {
        val screen = passwordScreen("kari@example.com", "sol-og-regn")

        screen.type(R.id.authui_password_edit_edit_password_old, "feil-passord")
        screen.type(R.id.authui_password_edit_edit_password_new, "nye-skyer")
        screen.click(R.id.authui_password_edit_button_save)
        signIn.idleUntil("the error") { screen.error(R.id.authui_password_edit_layout_password_old) != null }

        assertEquals("The current password is wrong", screen.error(R.id.authui_password_edit_layout_password_old))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.authui_password_edit_forgot_password_button)!!.visibility)
        assertTrue(!screen.isFinishing)
        assertEquals(200, post("rest/user/session", """{"username":"kari@example.com","password":"sol-og-regn"}"""))
    }

    private fun post(path: String, body: String): Int {
        val connection = java.net.URL(backend.baseUrl + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.responseCode
    }
}
