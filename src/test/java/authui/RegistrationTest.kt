/*
 * Drives the registration flow as a user would: welcome screen, both form steps, the date picker,
 * and the confirmation screen. It checks what reaches AccountBackend and the resulting session.
 * Private extension helpers on SumoAuthActivity read and set views by id, and the shared
 * SignInSession waits on the main looper between steps. registrationFor must run first: it goes
 * through showLogin and the welcome e-mail check to reach RegistrationFragment. fillStepTwo then
 * completes and submits the second step. Web pages opened from the flow are captured as intents
 * and started in a separately built WebviewActivity, so the URL it loads can be checked.
 */
package authui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.auth.confirmation.ConfirmationFragment
import app.authui.AuthUiApi
import app.background.ImageSource
import app.login.model.LoginMetadata
import app.registration.ui.RegistrationFragment
import android.net.Uri
import android.webkit.WebView
import no.tv2.android.lib.authui.WebviewActivity
import org.robolectric.Robolectric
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
import org.robolectric.shadows.ShadowDialog
import profile.state.LoginState as SessionState
import screens.Screens
import stubs.account.AccountBackend

/**
 * The registration as the welcome screen opens it for an unknown address, against the
 * account stand-in: the two steps of the form, POST user/, the new session, the field errors; then
 * its confirmation and the purchase page it opens in the web view with the token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RegistrationTest {
    companion object {
        /**
         * One server for all tests in the class, started and stopped by the companion's class
         * hooks.
         */
        private val backend = AccountBackend()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // The address returned by start() is published under
            // RequestConfiguration.ACCOUNT_API_URL.
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val signIn = SignInSession(backend)
    /**
     * The caller's activity, used as the context for createIntent.
     */
    private val host = signIn.host

    @After
    fun tearDown() = signIn.close()

    /**
     * Sets the text directly, without key events, so any listeners on the field see a single
     * change.
     */
    private fun SumoAuthActivity.type(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

    private fun SumoAuthActivity.click(id: Int) = Screens.click(findViewById<View>(id)!!)

    /**
     * The fragment currently in the container, or null if none is attached.
     */
    private fun SumoAuthActivity.shown() = supportFragmentManager.findFragmentById(R.id.authui_activity_container)

    private fun SumoAuthActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Null while the layout shows no error. Otherwise the error text as a String, so it compares
     * with getString.
     */
    private fun SumoAuthActivity.error(id: Int) = findViewById<TextInputLayout>(id)!!.error?.toString()

    /** showLogin, an unknown address on the welcome screen, and the registration it opens. */
    private fun registrationFor(email: String): SumoAuthActivity {
        val screen = signIn.showLogin()
        // The lambda re-reads the container on every call, so the waits see each fragment
        // replacement.
        val shown = { screen.supportFragmentManager.findFragmentById(R.id.authui_activity_container) }
        signIn.idleUntil("the welcome screen") { shown() is WelcomeFragment }
        screen.type(R.id.authui_welcome_edit_input_email, email)
        screen.click(R.id.authui_welcome_btn)
        signIn.idleUntil("the registration screen") { shown() is RegistrationFragment }
        // The registration screen repeats the address entered on the welcome screen.
        assertEquals(email, screen.findViewById<TextView>(R.id.authui_registration_email_info)!!.text.toString())
        return screen
    }

    /** The second step filled: names (unless left out), the birth date through its picker, gender, the terms accepted. */
    private fun SumoAuthActivity.fillStepTwo(firstName: String) {
        // The first continue leaves step one. The same button later submits step two.
        click(R.id.authui_registration_btn_continue)
        signIn.idleUntil("the second step") { findViewById<View>(R.id.authui_registration_registration_step2)!!.visibility == View.VISIBLE }
        type(R.id.authui_registration_input_first_name, firstName)
        type(R.id.authui_registration_input_last_name, "Regn")
        click(R.id.authui_registration_container_date_of_birth)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // The month is zero-based, so (1995, 5, 17) is 17 June 1995. The backend receives it
            // as "1995-06-17T00:00:00Z".
            updateDate(1995, 5, 17)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The dialog's button hands the date on through the main looper.
        signIn.idleUntil("the birth date") { findViewById<TextView>(R.id.authui_registration_text_date_of_birth)!!.text.isNotEmpty() }
        click(R.id.authui_registration_gender_female)
        click(R.id.authui_registration_check_agreement)
        // The second continue sends the form, unless the form's own checks stop it.
        click(R.id.authui_registration_btn_continue)
    }

    @Test
    fun anUnknownAddressRegistersAndIsSignedIn() {
        val screen = registrationFor("sol@example.com")
        screen.type(R.id.authui_registration_input_password, "varm-sommer")
        screen.type(R.id.authui_registration_edit_text_mobile_number, "98765432")

        screen.fillStepTwo("Sol")
        signIn.idleUntil("the confirmation") { screen.shown() is ConfirmationFragment }

        // The registration request body as JSON. single() also requires that exactly one
        // registration was recorded.
        val user = backend.registered.single()
        assertEquals("sol@example.com", user["email"].asString)
        assertEquals("varm-sommer", user["password"].asString)
        assertEquals("98765432", user["mobileNumber"].asString)
        // This is the picker's (1995, 5, 17), with the month shifted from zero-based.
        assertEquals("1995-06-17T00:00:00Z", user["dateOfBirth"].asString)
        assertEquals("FEMALE", user["gender"].asString)
        // The terms accepted by their box, the newsletter left off; the box opened no terms.
        assertTrue(!user.getAsJsonObject("communicationConsent")["email"].asBoolean)
        assertTrue(signIn.events.none { it is app.authui.TermsEvent })
        // The cast throws if the session is not signed in, so it doubles as an assertion.
        val state = signIn.session.currentState as SessionState.LoggedIn
        assertEquals("sol@example.com", state.userInfo.email)
        assertEquals(screen.getString(R.string.registration_confirmation_title), screen.text(R.id.authui_confirmation_title))
        assertTrue(!screen.isFinishing)

        screen.click(R.id.authui_confirmation_button)
        signIn.idleUntil("the end of the flow") { screen.isFinishing }
        // The confirmation button ends the flow with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun theConfirmationsPurchaseLinkOpensTheWebPageWithTheToken() {
        val screen = registrationFor("hav@example.com")
        screen.type(R.id.authui_registration_input_password, "varm-sommer")
        screen.type(R.id.authui_registration_edit_text_mobile_number, "98765432")
        screen.fillStepTwo("Sky")
        signIn.idleUntil("the confirmation") { screen.shown() is ConfirmationFragment }

        screen.click(R.id.authui_confirmation_button_pick_subscription)
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is saved the first time it
        // is non-null.
        signIn.idleUntil("the web page") { shadowOf(screen).nextStartedActivity?.also { started = it } != null }
        assertEquals(WebviewActivity::class.java.name, started!!.component!!.className)
        // The web view is asked to append the session's access token to the page address.
        assertTrue(started!!.getBooleanExtra("include_access_token", false))

        // Robolectric does not run the started intent, so the web activity is built from it by
        // hand.
        val page = Robolectric.buildActivity(WebviewActivity::class.java, started).setup()
        val webView = page.get().findViewById<WebView>(R.id.authui_activity_webview)!!
        signIn.idleUntil("the page's load") { shadowOf(webView).lastLoadedUrl != null }
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // The query is cleared so that only the page's base address is compared; the query is
        // checked next.
        assertEquals(backend.baseUrl + "web/kjop/pakker", loaded.buildUpon().clearQuery().build().toString())
        // The token in the query maps back to the newly registered address.
        assertEquals("hav@example.com", backend.userOfToken(loaded.getQueryParameter("accessToken")!!))
        assertEquals("true", loaded.getQueryParameter("webview"))
        // Destroyed here, because SignInSession.close only tears down the host and the screens'
        // activity.
        page.pause().stop().destroy()
    }

    @Test
    fun theTermsLinkOpensTheTermsPage() {
        val screen = registrationFor("vind@example.com")
        screen.click(R.id.authui_registration_btn_continue)
        signIn.idleUntil("the second step") { screen.findViewById<View>(R.id.authui_registration_registration_step2)!!.visibility == View.VISIBLE }
        val box = screen.findViewById<TextView>(R.id.authui_registration_check_agreement)!!
        // The link in the terms box's text, tapped (the span LinkMovementMethod hands the tap to).
        (box.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java) }.single().onClick(box)

        var started: android.content.Intent? = null
        signIn.idleUntil("the web page") { shadowOf(screen).nextStartedActivity?.also { started = it } != null }
        val page = Robolectric.buildActivity(WebviewActivity::class.java, started).setup()
        val webView = page.get().findViewById<WebView>(R.id.authui_activity_webview)!!
        signIn.idleUntil("the page's load") { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(backend.baseUrl + "web/vilkar", Uri.parse(shadowOf(webView).lastLoadedUrl).buildUpon().clearQuery().build().toString())
        // The registration screen stays in place underneath the web page.
        assertTrue(screen.shown() is RegistrationFragment)
        page.pause().stop().destroy()
    }

    @Test
    fun theConfirmationForAnAssetShowsTheAssetsImage() {
        // The caller's parcel names the asset's image by its address (the stand-in serves it).
        val metadata = LoginMetadata(backgroundImageSource = ImageSource.UrlImage(backend.baseUrl + "images/asset.png"), assetId = 42L, assetType = 2)
        // Opens the confirmation directly with the asset's parcel, without registering first.
        val screen = signIn.launch(signIn.api.createIntent(host.get(), AuthUiApi.ScreenDestination.REGISTRATION_CONFIRMATION).putExtra("parcel", metadata))
        signIn.idleUntil("the confirmation") { screen.shown() is ConfirmationFragment }

        // Waits for both the image request and a BitmapDrawable in the view, so the image was
        // actually decoded and set.
        signIn.idleUntil("the asset's image") { backend.requests.contains("GET /images/asset.png") && screen.findViewById<ImageView>(R.id.authui_confirmation_asset_image)!!.drawable is android.graphics.drawable.BitmapDrawable }
    }

    @Test
    fun aFieldTheServerRefusesShowsItsErrorAtTheField() {
        // No password: the form sends it empty, the service refuses it, the first step shows why.
        val screen = registrationFor("regn@example.com")
        // The password field is left untyped, so the request carries an empty password.
        screen.type(R.id.authui_registration_edit_text_mobile_number, "98765432")

        screen.fillStepTwo("Regn")
        signIn.idleUntil("the field error") { screen.error(R.id.authui_registration_edit_password) != null }

        assertTrue(signIn.backend.requests.any { it.startsWith("POST /user") })
        // The expected text is formatted with 5 as its argument.
        assertEquals(screen.getString(R.string.error_login_password_invalid, 5), screen.error(R.id.authui_registration_edit_password))
        // The form returns to step one, where the password field is.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.authui_registration_registration_step1)!!.visibility)
        assertTrue(signIn.session.currentState !is SessionState.LoggedIn)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun anEmptyRequiredFieldShowsTheFormsCheckAndSendsNothing() {
        val screen = registrationFor("sky@example.com")
        screen.type(R.id.authui_registration_input_password, "varm-sommer")
        screen.type(R.id.authui_registration_edit_text_mobile_number, "98765432")

        // An empty first name, which the form's own check rejects before any request is made.
        screen.fillStepTwo("")
        // A done check that is always true makes this a single idle pass of the main looper.
        signIn.idleUntil("the looper") { true }

        assertEquals(screen.getString(R.string.error_registration_firstname_missing), screen.error(R.id.authui_registration_edit_first_name))
        // Checked against the request log, which SignInSession cleared when it was created.
        assertTrue(signIn.backend.requests.none { it.startsWith("POST /user") })
    }
}
