/*
 * Drives the sign-in library's password, phone, consent and edit-user screens end to end against
 * AccountBackend, whose URL reaches the app through the ACCOUNT_API_URL system property. Each test
 * first signs a user in through the welcome and password screens, then closes that activity and
 * clears the recorded events and requests. It then opens one destination through the library's
 * intent and acts on its views. Results are checked in three ways: the activity's result code, the
 * events SignInSession records, and the account as the backend returns it over HTTP afterwards.
 * All tests in the class share the backend, so its accounts keep their changes from test to test.
 */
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
import app.authui.UIEventPhoneVerify
import app.phoneverification.ui.PhoneVerificationFragment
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
import screens.Screens
import stubs.account.AccountBackend

/**
 * The sign-in library's edit screens as the caller opens them by their destinations,
 * for a user signed in through the library's own login, against the account stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EditScreensTest {
    companion object {
        private val backend = AccountBackend()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Set in @BeforeClass so the URL is in place before any SignInSession or library call
            // builds its requests.
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own SignInSession, which
     * tearDown closes.
     */
    private val signIn = SignInSession(backend)
    private val host = signIn.host

    @After
    fun tearDown() = signIn.close()

    /**
     * The fragment in the library's container, which tells the waits which screen the flow is on.
     */
    private fun SumoAuthActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.authui_activity_container)

    private fun SumoAuthActivity.type(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

    private fun SumoAuthActivity.click(id: Int) = Screens.click(findViewById<View>(id)!!)

    /**
     * Null while the field shows no error, which the error waits below use as their condition.
     */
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
        // Both conditions are needed, because the login activity finishing does not by itself show
        // that the session reached LoggedIn.
        signIn.idleUntil("the signed-in session") { login.isFinishing && signIn.session.currentState is SessionState.LoggedIn }
        // The login activity is taken through pause, stop and destroy, so only the edit screen
        // opened next is live.
        signIn.screens!!.pause().stop().destroy()
        signIn.events.clear()
        // Clearing here means later checks on events and requests see only what the edit screen
        // caused, not the sign-in.
        backend.requests.clear()
    }

    /** The screens' activity on [destination], as the caller's intent opens it. */
    private fun open(destination: AuthUiApi.ScreenDestination): SumoAuthActivity =
        signIn.launch(signIn.api.createIntent(host.get(), destination))

    private fun passwordScreen(email: String, password: String): SumoAuthActivity {
        signedIn(email, password)
        // The wait makes sure the password fragment is shown before any field is typed into.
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

        // The Bearer prefix shows the change was sent with the signed-in session's token.
        assertTrue(backend.requests.any { it.startsWith("PUT /user/password Bearer ") })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(signIn.events.contains(AuthFlowResultEvent(AuthActions.AuthEmailAction)))
        // The stand-in holds the new password: the old one no longer signs in, the new one does.
        assertEquals(400, post("rest/user/session", """{"username":"ola@example.com","password":"skyer"}"""))
        assertEquals(200, post("rest/user/session", """{"username":"ola@example.com","password":"nye-skyer"}"""))
    }

    @Test
    fun aWrongOldPasswordShowsTheServicesErrorAtItsField() {
        // No test changes kari's password, so this test and the other kari tests can sign in
        // whatever order the tests run in.
        val screen = passwordScreen("kari@example.com", "sol-og-regn")

        screen.type(R.id.authui_password_edit_edit_password_old, "feil-passord")
        screen.type(R.id.authui_password_edit_edit_password_new, "nye-skyer")
        screen.click(R.id.authui_password_edit_button_save)
        signIn.idleUntil("the error") { screen.error(R.id.authui_password_edit_layout_password_old) != null }

        assertEquals("The current password is wrong", screen.error(R.id.authui_password_edit_layout_password_old))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.authui_password_edit_forgot_password_button)!!.visibility)
        assertTrue(!screen.isFinishing)
        // The wrong old password changed nothing, so the original password still opens a session.
        assertEquals(200, post("rest/user/session", """{"username":"kari@example.com","password":"sol-og-regn"}"""))
    }

    /** The phone verification dialog for kari, signed in, on its destination. */
    private fun phoneDialog(): Pair<SumoAuthActivity, View> {
        signedIn("kari@example.com", "sol-og-regn")
        val screen = open(AuthUiApi.ScreenDestination.PHONE_VERIFY)
        // The dialog is found by its tag, and its view can be null until it is created, so the
        // wait checks both before requireView below.
        signIn.idleUntil("the phone dialog") {
            (screen.supportFragmentManager.findFragmentByTag("phone_verification") as? PhoneVerificationFragment)?.view != null
        }
        val dialog = screen.supportFragmentManager.findFragmentByTag("phone_verification")!!.requireView()
        // The number step's text shows that the dialog has loaded and takes a phone number.
        signIn.idleUntil("the number step") { dialog.text(R.id.authui_phone_verification_text) == "We send a code to this number." }
        return screen to dialog
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Sends a code to a new number, as the dialog's first step does; the stand-in keeps the code. */
    private fun View.sendCodeTo(phone: String): String {
        // Typing the number and clicking the primary button is the dialog's first step, and the
        // code step's text shows the send went through.
        findViewById<TextView>(R.id.authui_phone_verification_edit)!!.text = phone
        findViewById<View>(R.id.authui_phone_verification_button_primary)!!.performClick()
        signIn.idleUntil("the code step") { text(R.id.authui_phone_verification_text) == "Enter the code we sent you." }
        // !! fails the test if the backend holds no code for that number.
        return backend.smsCodes[phone]!!
    }

    @Test
    fun aPhoneGetsACodeAndTheRightCodeVerifiesIt() {
        val (screen, dialog) = phoneDialog()

        // In the 8-digit form the edit-user form checks, as the account's numbers are (the class's tests share the stand-in).
        val code = dialog.sendCodeTo("99887766")
        dialog.findViewById<TextView>(R.id.authui_phone_verification_edit)!!.text = code
        dialog.findViewById<View>(R.id.authui_phone_verification_button_primary)!!.performClick()
        signIn.idleUntil("the end of the flow") { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(signIn.events.contains(UIEventPhoneVerify(AuthActions.AuthEmailAction)))
        // The account holds the verified number.
        val user = com.google.gson.JsonParser.parseString(user("kari@example.com", "sol-og-regn")).asJsonObject
        assertEquals("99887766", user["mobileNumber"].asString)
        assertTrue(user["mobileConfirmed"].asBoolean)
    }

    @Test
    fun aWrongCodeShowsTheErrorAndVerifiesNothing() {
        // This uses another number than the test above, so the codes the backend keeps for the two
        // tests stay apart.
        val (screen, dialog) = phoneDialog()

        val code = dialog.sendCodeTo("44556677")
        // Types a code that surely differs from the sent one: "111111" if the sent code is
        // "000000", otherwise "000000".
        dialog.findViewById<TextView>(R.id.authui_phone_verification_edit)!!.text = if (code == "000000") "111111" else "000000"
        dialog.findViewById<View>(R.id.authui_phone_verification_button_primary)!!.performClick()
        val layout = dialog.findViewById<TextInputLayout>(R.id.authui_phone_verification_input_layout)!!
        signIn.idleUntil("the error") { layout.error != null }

        assertEquals("The verification failed. Check the number or the code.", layout.error.toString())
        assertTrue(!screen.isFinishing)
        // The failed attempt leaves the sent code unchanged.
        assertEquals(code, backend.smsCodes["44556677"])
        // The number was not stored on the account.
        assertTrue(com.google.gson.JsonParser.parseString(user("kari@example.com", "sol-og-regn")).asJsonObject["mobileNumber"].asString != "44556677")
    }

    @Test
    fun aConsentChangeIsStoredAndTheUsersConsentsAreShown() {
        signedIn("kari@example.com", "sol-og-regn")
        val screen = open(AuthUiApi.ScreenDestination.EDIT_CONSENT)
        signIn.idleUntil("the consent screen") { screen.shown() is selnorio.SelnoRioFragment }
        // Both switches are looked up first, so the waits below can read whether they are checked.
        val targetedAds = screen.findViewById<android.widget.CompoundButton>(R.id.authui_consent_edit_targeted_ads_switch)!!
        val sms = screen.findViewById<android.widget.CompoundButton>(R.id.authui_consent_edit_sms_switch)!!
        // The account's consents: targeted ads on (the service's default), no channel.
        signIn.idleUntil("the user's consents") { targetedAds.isChecked }
        assertTrue(!sms.isChecked)

        // The click goes to the SMS row's layout, not to the switch, and the PUT it leads to is
        // what the wait looks for.
        screen.click(R.id.authui_consent_edit_layout_sms)
        signIn.idleUntil("the stored channel") { backend.requests.any { it.startsWith("PUT /user/consent Bearer ") } }
        targetedAds.performClick()
        // Each change is stored by its own request, so the test waits for each one before reading
        // the account.
        signIn.idleUntil("the stored ads consent") { backend.requests.any { it.startsWith("POST /user/consent/targetedAds Bearer ") } }

        val user = com.google.gson.JsonParser.parseString(user("kari@example.com", "sol-og-regn")).asJsonObject
        assertTrue(user.getAsJsonObject("communicationConsent")["sms"].asBoolean)
        assertTrue(!user.getAsJsonObject("communicationConsent")["email"].asBoolean)
        // The ads switch was on before its click, so after it the account holds false.
        assertTrue(!user["targetedAdsConsent"].asBoolean)
        assertTrue(!screen.isFinishing)
    }

    // Edit user.

    /** The edit-user screen for kari, signed in, on its destination, once the form holds the account. */
    private fun userScreen(): SumoAuthActivity {
        signedIn("kari@example.com", "sol-og-regn")
        val screen = open(AuthUiApi.ScreenDestination.EDIT)
        signIn.idleUntil("the edit-user screen") { screen.shown() is auth.ui.UserEditFragment }
        // An e-mail field holding the account's address shows the form was filled from the
        // account, not just drawn.
        signIn.idleUntil("the user's values") { screen.field(R.id.authui_user_edit_input_email) == "kari@example.com" }
        return screen
    }

    private fun SumoAuthActivity.field(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun editUserShowsTheAccountAndSavesAChangedName() {
        // Read before the screen opens, so the expected values are the account's values as stored.
        val account = com.google.gson.JsonParser.parseString(user("kari@example.com", "sol-og-regn")).asJsonObject
        val screen = userScreen()
        assertEquals(account["firstName"].asString, screen.field(R.id.authui_user_edit_input_first_name))
        assertEquals(account["lastName"].asString, screen.field(R.id.authui_user_edit_input_last_name))
        assertTrue(screen.findViewById<android.widget.RadioButton>(R.id.authui_user_edit_gender_female)!!.isChecked)
        assertTrue(screen.field(R.id.authui_user_edit_text_date_of_birth).startsWith("12. "))
        // The account's number passes the form's own check (8 digits), so Save takes the click.
        assertEquals(account["mobileNumber"].asString, screen.field(R.id.authui_user_edit_input_mobile_number))

        screen.type(R.id.authui_user_edit_input_first_name, "Karianne")
        // The click waits until Save is enabled after the edit.
        signIn.idleUntil("Save to take a touch") { screen.findViewById<View>(R.id.authui_user_edit_button_save)!!.isEnabled }
        screen.click(R.id.authui_user_edit_button_save)
        signIn.idleUntil("the end of the flow") { screen.isFinishing }

        assertTrue(backend.requests.any { it.startsWith("PUT /user Bearer ") })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The saved name is read back from the backend through a new session, not from the screen.
        assertEquals("Karianne", com.google.gson.JsonParser.parseString(user("kari@example.com", "sol-og-regn")).asJsonObject["firstName"].asString)
    }

    @Test
    fun aRefusedValueShowsItsFieldError() {
        val screen = userScreen()

        // The address of another account: the stand-in refuses it (ALREADY_USED).
        screen.type(R.id.authui_user_edit_input_email, "ola@example.com")
        screen.click(R.id.authui_user_edit_button_save)
        signIn.idleUntil("the error") { screen.error(R.id.authui_user_edit_edit_email) != null }

        // The expected text comes from the app's resources, so the check follows whatever the
        // string holds.
        assertEquals(screen.getString(R.string.error_registration_email_exists), screen.error(R.id.authui_user_edit_edit_email))
        assertTrue(!screen.isFinishing)
        // The refused address was not stored on the account.
        assertEquals("kari@example.com", com.google.gson.JsonParser.parseString(user("kari@example.com", "sol-og-regn")).asJsonObject["email"].asString)

        // Cancel leaves the screen: the flow ends without a result.
        screen.click(R.id.authui_user_edit_button_cancel)
        signIn.idleUntil("the end of the flow") { screen.isFinishing }
        // Cancel finishes with RESULT_CANCELED, not RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    /** The account as GET user/ answers it, for a session of its own. */
    private fun user(email: String, password: String): String {
        val login = java.net.URL(backend.baseUrl + "rest/user/session").openConnection() as java.net.HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.outputStream.use { it.write("""{"username":"$email","password":"$password"}""".toByteArray()) }
        val token = login.getHeaderField("Authorization")
        val connection = java.net.URL(backend.baseUrl + "user/").openConnection() as java.net.HttpURLConnection
        connection.setRequestProperty("Authorization", token)
        return connection.inputStream.reader().readText()
    }

    /**
     * Returns only the status code, which HttpURLConnection gives for a 4xx answer without
     * throwing, so the 400 for a wrong password can be asserted.
     */
    private fun post(path: String, body: String): Int {
        val connection = java.net.URL(backend.baseUrl + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.responseCode
    }
}
