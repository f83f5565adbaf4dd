/*
 * Robolectric tests drive the parental-control screens of the auth UI against an AccountBackend
 * HTTP server that starts once per class and whose address is put in a system property before any
 * test runs. Each test first signs in through the welcome and password screens of one
 * SumoAuthActivity. It then destroys that activity, clears the recorded events and launches a
 * second activity from AuthUiApi.createIntent at the destination under test. The assertions check
 * what that activity shows (fragment, header, snackbar, info text), its result code, the events
 * the session recorded, and the backend's request log and stored parental-control records.
 */
package authui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.ui.LoginFragment
import app.authui.AuthUiApi
import app.authui.UIEventParentalVerify
import app.authui.events.AuthActions
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.R
import java.time.Duration
import android.os.Looper
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.authui.util.PhonePinPicker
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
import parentalcontrol.ParentalControlFragment
import parentalcontrol2.ParentalSettingsFragment
import app.auth.ui2.PinSelectFragment
import androidx.appcompat.widget.AppCompatSpinner
import profile.state.LoginState as SessionState
import screens.Screens
import stubs.account.AccountBackend

/**
 * The parental screens as a caller opens them through AuthUiApi's destinations, signed
 * in through the library on the account stand-in: the PIN check, PIN select and the
 * parental settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ParentalScreensTest {
    companion object {
        /**
         * Kept in the companion so every test in the class talks to the same server object, which
         * is created once rather than per test instance.
         */
        private val backend = AccountBackend()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Runs before JUnit builds the test instance, so the property is already set when the
            // SignInSession below is created.
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own SignInSession against
     * the shared backend.
     */
    private val signIn = SignInSession(backend)

    @After
    fun tearDown() = signIn.close()

    /**
     * Null until a fragment has been attached to the auth container, which is why the welcome wait
     * below checks only for non-null.
     */
    private fun SumoAuthActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.authui_activity_container)

    /**
     * The !! makes a click on a view missing from the current screen fail at once instead of being
     * silently ignored.
     */
    private fun SumoAuthActivity.click(id: Int) = Screens.click(findViewById<View>(id)!!)

    /** Signs in through the welcome and password screens, then opens [destination]. */
    private fun signedInAt(destination: AuthUiApi.ScreenDestination, email: String = "kari@example.com", password: String = "sol-og-regn"): SumoAuthActivity {
        // The password defaults belong to the account whose PIN checks pass in the tests below;
        // PIN select tests pass a different account.
        val login = signIn.showLogin()
        signIn.idleUntil("the welcome screen") { login.shown() != null }
        login.findViewById<TextView>(R.id.authui_welcome_edit_input_email)!!.text = email
        login.click(R.id.authui_welcome_btn)
        signIn.idleUntil("the password screen") { login.shown() is LoginFragment }
        login.findViewById<TextView>(R.id.authui_login_edit_password)!!.text = password
        login.click(R.id.authui_login_button)
        // Both conditions are needed: the login activity finishing alone does not prove that the
        // session reached LoggedIn.
        signIn.idleUntil("the sign-in") { login.isFinishing && signIn.session.currentState is SessionState.LoggedIn }
        // The login activity is torn down so that only the destination activity launched below is
        // alive during the test.
        signIn.screens!!.pause().stop().destroy()
        // Events from the sign-in are dropped, so later contains() checks only see what the
        // destination flow emitted.
        signIn.events.clear()
        return signIn.launch(signIn.api.createIntent(signIn.host.get(), destination))
    }

    private fun SumoAuthActivity.enterPin(pin: String, pickerId: Int = R.id.authui_parental_control_pin_picker) {
        val picker = findViewById<PhonePinPicker>(pickerId)!!
        // Digit i goes into the picker's child i, so the picker's first children must be EditTexts
        // in order; a short PIN such as "13" fills only the first two cells.
        pin.forEachIndexed { i, digit -> (picker.getChildAt(i) as EditText).setText(digit.toString()) }
    }

    /**
     * Returns the same activity once the PIN check fragment is shown, so it can be chained after
     * signedInAt.
     */
    private fun SumoAuthActivity.pinCheck() = also { screen ->
        signIn.idleUntil("the PIN check") { screen.shown() is ParentalControlFragment }
    }

    @Test
    fun theRightPinPassesAndFinishesWithThePin() {
        val screen = signedInAt(AuthUiApi.ScreenDestination.PARENTAL_CONTROL).pinCheck()
        assertEquals(screen.getString(R.string.parental_control_input_pin_settings_title),
            screen.findViewById<TextView>(R.id.authui_parental_control_header_title)!!.text.toString())

        screen.enterPin("2468")
        screen.click(R.id.authui_parental_control_button_primary)
        signIn.idleUntil("the end of the flow") { screen.isFinishing }

        // The Bearer prefix shows that the verify call carried the signed-in session's token.
        assertTrue(backend.requests.any { it.startsWith("POST /user/parentalControl/verifyPin Bearer ") })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The event carries both the sign-in action and the PIN that was entered.
        assertTrue(signIn.events.contains(UIEventParentalVerify(AuthActions.AuthEmailAction, "2468")))
    }

    @Test
    fun aWrongPinIsRefusedAndShowsTheError() {
        val screen = signedInAt(AuthUiApi.ScreenDestination.PARENTAL_CONTROL).pinCheck()

        screen.enterPin("1357")
        screen.click(R.id.authui_parental_control_button_primary)
        // Waits for the snackbar to appear rather than for the request, because the error is shown
        // only after the backend has answered.
        signIn.idleUntil("the message") { snackbarText(screen) != null }

        assertTrue(backend.requests.any { it.startsWith("POST /user/parentalControl/verifyPin") })
        assertEquals(screen.getString(R.string.wrong_pin), snackbarText(screen))
        assertTrue(!screen.isFinishing)
        // Advances the main looper's clock by three seconds so that delayed tasks posted in that
        // window run before teardown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun anEmptyPinIsRefusedWithoutARequest() {
        val screen = signedInAt(AuthUiApi.ScreenDestination.PARENTAL_CONTROL).pinCheck()

        screen.click(R.id.authui_parental_control_button_primary)
        signIn.idleUntil("the message") { snackbarText(screen) != null }

        assertEquals(screen.getString(R.string.wrong_pin), snackbarText(screen))
        // With nothing entered, the refusal happens in the app: the backend never sees a verify
        // request.
        assertTrue(backend.requests.none { it.contains("verifyPin") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun forgotPinAsksForTheAccountsAddressAndSendsTheReset() {
        val screen = signedInAt(AuthUiApi.ScreenDestination.PARENTAL_CONTROL).pinCheck()
        val header = screen.findViewById<TextView>(R.id.authui_parental_control_header_title)!!

        screen.click(R.id.authui_parental_control_button_secondary)
        // The forgot-PIN step replaces the header text inside the same screen, so the wait
        // compares text instead of looking for a fragment change.
        signIn.idleUntil("the forgot-PIN step") { header.text.toString() == screen.getString(R.string.parental_control_forgot_pin_header) }
        assertTrue(screen.findViewById<TextView>(R.id.authui_parental_control_description)!!.text.contains("kari@example.com"))
        screen.click(R.id.authui_parental_control_button_primary)
        // pinResets is the backend's list of addresses it sent a PIN reset to; both waits are
        // needed because the message follows the request.
        signIn.idleUntil("the reset") { backend.pinResets.isNotEmpty() }
        signIn.idleUntil("its message") { snackbarText(screen) != null }

        assertEquals(listOf("kari@example.com"), backend.pinResets.toList())
        assertEquals(screen.getString(R.string.auth_email_sent_recipient, "kari@example.com"), snackbarText(screen))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    /** PIN select's two steps: the age limit at [agePosition] of the spinner, then [pin]. */
    private fun SumoAuthActivity.selectAgeAndPin(agePosition: Int, pin: String) {
        // Both steps share one continue button: the first press moves from the age spinner to the
        // PIN picker, and the second submits.
        signIn.idleUntil("PIN select") { shown() is PinSelectFragment }
        findViewById<AppCompatSpinner>(R.id.authui_pin_select_age_spinner)!!.setSelection(agePosition)
        click(R.id.authui_pin_select_button_continue)
        // The PIN picker layout becoming visible marks the second step, so the digits are not
        // typed into a hidden picker.
        signIn.idleUntil("the PIN step") { findViewById<View>(R.id.authui_pin_select_layout_pin_picker)!!.visibility == View.VISIBLE }
        enterPin(pin, R.id.authui_pin_select_pin_picker)
        click(R.id.authui_pin_select_button_continue)
    }

    @Test
    fun pinSelectStoresTheAgeLimitAndThePinAtTheAccount() {
        val screen = signedInAt(AuthUiApi.ScreenDestination.PIN_SELECT, "ola@example.com", "skyer")

        // Spinner position 2 is stored at the account as age "12", as the assertion below checks.
        screen.selectAgeAndPin(2, "1357")
        signIn.idleUntil("the end of the flow") { screen.isFinishing }

        val stored = backend.parentalControlOf("ola@example.com")!!
        assertEquals("12", stored["age"].asString)
        assertEquals("1357", stored["pin"].asString)
        assertTrue(backend.requests.any { it.startsWith("POST /user/parentalControl Bearer ") })
    }

    @Test
    fun aPinTheAccountRefusesShowsTheErrorWithItsCode() {
        // The record is read before sign-in so the test can show that the refused PIN left it
        // unchanged, whatever it held before.
        val before = backend.parentalControlOf("kari@example.com")
        val screen = signedInAt(AuthUiApi.ScreenDestination.PIN_SELECT)

        // A two-digit PIN: the backend refuses it with status 400, and the screen formats that
        // code into auth_error_pin_set_failure.
        screen.selectAgeAndPin(1, "13")
        val info = screen.findViewById<TextView>(R.id.authui_pin_select_settings_info)!!
        val message = screen.getString(R.string.auth_error_pin_set_failure, 400)
        signIn.idleUntil("the error") { info.text.toString() == message }

        assertTrue(info.visibility == View.VISIBLE && !screen.isFinishing)
        assertEquals(before, backend.parentalControlOf("kari@example.com"))
    }

    @Test
    fun theSettingsAgeRowOpensPinSelect() {
        val screen = signedInAt(AuthUiApi.ScreenDestination.PARENTAL_SETTINGS)
        signIn.idleUntil("the parental settings") { screen.shown() is ParentalSettingsFragment }

        screen.click(R.id.authui_parental_settings_layout_age)
        signIn.idleUntil("PIN select") { screen.shown() is PinSelectFragment }

        // Exactly one back-stack entry: PIN select is pushed on top of the settings screen rather
        // than replacing it.
        assertEquals(1, screen.supportFragmentManager.backStackEntryCount)
    }

    /**
     * Walks the window's view tree depth first and returns the text of the first view with
     * Material's snackbar_text id, or null when no snackbar is shown.
     */
    private fun snackbarText(activity: Activity): String? {
        fun find(view: View): TextView? = when {
            view.id == com.google.android.material.R.id.snackbar_text -> view as TextView
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)?.text?.toString()
    }
}
