/*
 * Robolectric tests cover the profile selector and profile editor, with ProfilesApi turned on,
 * against an AccountBackend server shared by the class. signInToTheSelector signs in through the
 * password screens and catches the selector activity that the sign-in starts on the Robolectric
 * shadow application. It builds that activity itself and keeps its controller so teardown can
 * destroy it. The selector's cells are found by walking its view tree for name labels. The
 * backend's state is checked with direct HTTP calls carrying the session's access token, and some
 * tests first create a profile at the backend by signing in there with the account's password.
 * Tests then drive clicks and wait on the looper until the UI and the backend agree.
 */
package authui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.Toolbar
import profile.edit.ProfileEditFragment
import app.profiles2.ProfilesApi
import com.google.gson.JsonParser
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.R
import java.net.HttpURLConnection
import java.net.URL
import no.tv2.android.lib.authui.SumoAuthActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import profile.state.LoginState as SessionState
import profile.state.ProfileState
import stubs.account.AccountBackend

/**
 * The profiles: with the profiles turned on (ProfilesApi.isEnabled), a password sign-in
 * through the sign-in screens opens the profile selector (ProfilesActivity), which lists the
 * account stand-in's profiles of the user; choosing one makes it the active profile there; the
 * editor (ProfileEditFragment) creates a profile from the "add" cell and deletes one from edit mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfilesTest {
    companion object {
        private val backend = AccountBackend()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Set before any test instance exists, so every SignInSession built below already sees
            // the backend's address.
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val signIn = SignInSession(backend)
    /**
     * Null until signInToTheSelector launches the selector; it is kept here only so tearDown can
     * destroy the activity.
     */
    private var selector: ActivityController<out Activity>? = null

    @After
    fun tearDown() {
        // A selector that already finished and was destroyed is skipped, so teardown does not try
        // to destroy it a second time.
        selector?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        signIn.close()
    }

    /** Signs in with the password screens and launches the selector the sign-in opened. */
    private fun signInToTheSelector(email: String, password: String): FragmentActivity {
        // Turned on before the login screens open, so that a finished sign-in starts the profile
        // selector.
        signIn.app.sdkSession.getLibrary(ProfilesApi::class.java)!!.isEnabled = true
        val screen: SumoAuthActivity = signIn.showLogin()
        signIn.idleUntil("the welcome screen") { screen.findViewById<View>(R.id.authui_welcome_edit_input_email) != null }
        screen.findViewById<TextView>(R.id.authui_welcome_edit_input_email)!!.text = email
        screen.findViewById<View>(R.id.authui_welcome_btn)!!.performClick()
        signIn.idleUntil("the password screen") { screen.findViewById<View>(R.id.authui_login_edit_password) != null }
        screen.findViewById<TextView>(R.id.authui_login_edit_password)!!.text = password
        screen.findViewById<View>(R.id.authui_login_button)!!.performClick()
        val app = shadowOf(signIn.app)
        // The intent is only peeked here so it stays queued; nextStartedActivity below then takes
        // it off the queue once the wait has seen it.
        signIn.idleUntil("the profile selector") {
            app.peekNextStartedActivity()?.component?.className == "no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity"
        }
        val intent: Intent = app.nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        // setup() runs the activity through create, start and resume with the intent the sign-in
        // produced.
        val controller = Robolectric.buildActivity(type, intent).setup()
        selector = controller
        return controller.get()
    }

    /** The names under the selector's profile cells, in order. */
    private fun FragmentActivity.cells(): List<TextView> {
        // Traversal order is depth first, so cells come back in on-screen order; the list is empty
        // if the row container has not been inflated yet.
        val found = mutableListOf<TextView>()
        fun walk(view: View) {
            if (view.id == R.id.text_profile_name && view is TextView) found += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        findViewById<View>(R.id.profilesui_layout_row_container)?.let(::walk)
        return found
    }

    /**
     * Calls GET profiles with the app's own access token; the field reads as an empty string when
     * the user has never chosen a profile, as the first test shows.
     */
    private fun activeProfileAtTheStandIn(): String {
        val token = signIn.app.sdkSession.getLibrary(app.analytics3.UserService2::class.java)!!.getAccessToken()
        val answer = (URL(backend.baseUrl + "profiles").openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer $token")
            inputStream.bufferedReader().readText()
        }
        return JsonParser.parseString(answer).asJsonObject["activeProfileId"].asString
    }

    @Test
    fun theSelectorListsTheUsersProfilesAndTheChosenOneBecomesActive() {
        // lise has never chosen a profile: the selector opens instead of the first one being taken.
        val selector = signInToTheSelector("lise@example.com", "torden")
        // The sign-in screens are done: the selector has taken over.
        signIn.idleUntil("the end of the sign-in") { signIn.screens!!.get().isFinishing }
        // The sign-in activity still reports RESULT_OK, even though the selector, not the sign-in
        // screens, ends the flow.
        assertEquals(Activity.RESULT_OK, shadowOf(signIn.screens!!.get()).resultCode)
        // Three cells means the user's two profiles plus the trailing add cell.
        signIn.idleUntil("the profiles") { selector.cells().size == 3 }
        assertEquals(listOf("Lise", "Kids", "New profile"), selector.cells().map { it.text.toString() })
        assertEquals("", activeProfileAtTheStandIn())

        (selector.cells()[0].parent as View).performClick()
        signIn.idleUntil("the chosen profile") { selector.isFinishing }

        assertTrue(backend.requests.any { it.startsWith("PUT /profiles/active") })
        assertEquals("p-1003", activeProfileAtTheStandIn())
        val state = signIn.session.currentState as SessionState.LoggedIn
        // The session's logged-in state holds the same profile id the backend now reports as
        // active.
        assertEquals("p-1003", (state.profileState as ProfileState.Logged).profileData.activeProfile!!.id)
    }

    @Test
    fun aKidsProfileIsChosenOnlyOnceItsQuestionIsConfirmed() {
        val selector = signInToTheSelector("kari@example.com", "sol-og-regn")
        selector.cell("Kids").performClick()
        // A kids profile first shows a confirmation dialog; the check below shows that no PUT is
        // sent before it is confirmed.
        signIn.idleUntil("the kids-profile question") { selector.supportFragmentManager.fragments.any { it is DialogFragment } }
        assertTrue(backend.requests.none { it.startsWith("PUT /profiles/active") })
        val question = selector.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        question.requireView().findViewById<View>(R.id.profilesui_kids_profile_confirmation_button_primary)!!.performClick()
        signIn.idleUntil("the chosen profile") { selector.isFinishing }

        assertEquals("p-1001-k", activeProfileAtTheStandIn())
    }

    /** The selector's cell of the profile [name], once the selector shows it. */
    private fun FragmentActivity.cell(name: String): View {
        signIn.idleUntil("the profile $name") { cells().any { it.text.toString() == name } }
        // Returns the label's parent, which is the clickable cell; the wait above means first()
        // cannot fail for a name that eventually appears.
        return cells().first { it.text.toString() == name }.parent as View
    }

    private fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.profilesui_fragment_content_container)

    /** The signed-in user's profiles as the stand-in lists them (GET profiles). */
    private fun profileRecordsAtTheStandIn(): List<com.google.gson.JsonObject> {
        val token = signIn.app.sdkSession.getLibrary(app.analytics3.UserService2::class.java)!!.getAccessToken()
        val answer = (URL(backend.baseUrl + "profiles").openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer $token")
            inputStream.bufferedReader().readText()
        }
        return JsonParser.parseString(answer).asJsonObject.getAsJsonArray("profiles").map { it.asJsonObject }
    }

    private fun profilesAtTheStandIn(): List<String> = profileRecordsAtTheStandIn().map { it["name"].asString }

    /** Makes a profile of kari's at the stand-in itself (signed in there with her password). */
    private fun kariHasAProfileAtTheStandIn(name: String) {
        // Signs in at the backend's own session endpoint to get a token, without going through the
        // app's session at all.
        val token = (URL(backend.baseUrl + "rest/user/session").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write("""{"username":"kari@example.com","password":"sol-og-regn"}""".toByteArray())
            JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject["token"].asString
        }
        (URL(backend.baseUrl + "profiles/").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer $token")
            // Created with avatar "cloud", which the edit test later checks survives an edit of
            // the name and kids flag.
            outputStream.write("""{"name":"$name","avatarId":"cloud"}""".toByteArray())
            assertEquals(200, responseCode)
        }
    }

    /** Signs kari in, turns the selector to edit mode and opens the profile [name] in the editor. */
    private fun kariEdits(name: String): Pair<FragmentActivity, View> {
        val selector = signInToTheSelector("kari@example.com", "sol-og-regn")
        selector.cell(name)
        // Edit mode is switched on through the toolbar's menu item, so the next click on a cell
        // opens the editor instead of choosing the profile.
        selector.findViewById<Toolbar>(R.id.profilesui_toolbar)!!.menu.performIdentifierAction(R.id.menu_profilesui_edit, 0)
        signIn.idleUntil("the edit mode") { true }
        selector.cell(name).performClick()
        signIn.idleUntil("the editor") { (selector.shown() as? ProfileEditFragment)?.view != null }
        val editor = selector.shown()!!.requireView()
        // The editor fills its name field after it opens, so the test waits for the name before
        // returning the view.
        signIn.idleUntil("the profile in the editor") { editor.findViewById<TextView>(R.id.profilesui_edit_name_text)!!.text.toString() == name }
        return selector to editor
    }

    @Test
    fun inEditModeTheEditorChangesTheProfile() {
        kariHasAProfileAtTheStandIn("Wenche")
        val (selector, editor) = kariEdits("Wenche")

        editor.findViewById<TextView>(R.id.profilesui_edit_name_text)!!.text = "Wenche B"
        editor.findViewById<View>(R.id.profilesui_radio_kids)!!.performClick()
        editor.findViewById<View>(R.id.profilesui_btn_accept)!!.performClick()
        // Done only when the editor has closed and the selector lists the new name, so the backend
        // assertions run after the save has completed.
        signIn.idleUntil("the changed profile") { selector.shown() !is ProfileEditFragment && selector.cells().any { it.text.toString() == "Wenche B" } }

        // Profiles created at the backend for this account get ids starting with p-1001-, which is
        // what the PUT is matched against.
        assertTrue(backend.requests.any { it.startsWith("PUT /profiles/p-1001-") })
        val changed = profileRecordsAtTheStandIn().first { it["name"].asString == "Wenche B" }
        assertTrue(changed["kidsProfile"].asBoolean)
        assertEquals("cloud", changed.getAsJsonObject("avatar")["id"].asString)
    }

    @Test
    fun aProfileWithAColourOpensInTheEditorWithThatColourChosen() {
        // Kari's kids profile has no avatar, only the account's third colour (#2E7D32).
        val (selector, _) = kariEdits("Kids")

        // Index 2 is the zero-based position of the account's third colour in the editor's colour
        // adapter.
        assertEquals(2, (selector.shown() as ProfileEditFragment).colorsAdapter.selected)
    }

    @Test
    fun theAddCellOpensTheEditorWhichCreatesTheProfile() {
        val selector = signInToTheSelector("kari@example.com", "sol-og-regn")
        selector.cell("New profile").performClick()
        signIn.idleUntil("the editor") { (selector.shown() as? ProfileEditFragment)?.view != null }
        val editor = selector.shown()!!.requireView()
        editor.findViewById<TextView>(R.id.profilesui_edit_name_text)!!.text = "Nora"
        editor.findViewById<View>(R.id.profilesui_btn_accept)!!.performClick()
        signIn.idleUntil("the new profile") { selector.shown() !is ProfileEditFragment && selector.cells().any { it.text.toString() == "Nora" } }

        assertTrue(backend.requests.any { it.startsWith("POST /profiles") })
        val atTheStandIn = profilesAtTheStandIn()
        assertTrue(atTheStandIn.toString(), "Nora" in atTheStandIn)
        // The selector lists the profiles in the backend's order, followed by the add cell.
        assertEquals(atTheStandIn + "New profile", selector.cells().map { it.text.toString() })
    }

    @Test
    fun anEmptyNameIsRefusedAndNothingIsCreated() {
        val selector = signInToTheSelector("kari@example.com", "sol-og-regn")
        selector.cell("New profile").performClick()
        signIn.idleUntil("the editor") { (selector.shown() as? ProfileEditFragment)?.view != null }

        selector.shown()!!.requireView().findViewById<View>(R.id.profilesui_btn_accept)!!.performClick()
        signIn.idleUntil("the looper") { true }

        // The empty name is refused inside the editor, which stays shown with the validation error
        // and never sends a POST.
        assertTrue(selector.shown() is ProfileEditFragment)
        val layout = selector.shown()!!.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.profilesui_edit_name)!!
        assertEquals(selector.getString(R.string.profile_validation_missing_name), layout.error.toString())
        assertTrue(backend.requests.none { it.startsWith("POST /profiles") })
    }

    @Test
    fun whenTheStandInFailsTheEditorShowsTheErrorAndGivesTheButtonsBack() {
        kariHasAProfileAtTheStandIn("Mia")
        val (selector, editor) = kariEdits("Mia")
        val layout = editor.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.profilesui_edit_name)!!
        // Makes the backend refuse requests; it is set back at the end because the same backend
        // object serves every later test in the class.
        backend.failing = true

        // The refused save leaves the editor with the error under the name.
        editor.findViewById<TextView>(R.id.profilesui_edit_name_text)!!.text = "Mia B"
        editor.findViewById<View>(R.id.profilesui_btn_accept)!!.performClick()
        signIn.idleUntil("the refused save") { layout.error != null }
        assertEquals(selector.getString(R.string.error_general_message), layout.error.toString())
        assertTrue(selector.shown() is ProfileEditFragment)

        // The refused deletion gives the editor's buttons back.
        editor.findViewById<View>(R.id.profilesui_btn_delete)!!.performClick()
        signIn.idleUntil("the refused deletion") {
            // The wait needs both the DELETE request and the cancel button being enabled again,
            // since the buttons stay disabled while the request is in flight.
            backend.requests.any { it.startsWith("DELETE /profiles/p-1001-") } && editor.findViewById<View>(R.id.profilesui_btn_cancel)!!.isEnabled
        }
        backend.failing = false
    }

    @Test
    fun inEditModeAProfileOpensInTheEditorWhichDeletesIt() {
        // A profile of kari's to delete, made at the stand-in before she signs in.
        kariHasAProfileAtTheStandIn("Vera")
        val (selector, editor) = kariEdits("Vera")

        editor.findViewById<View>(R.id.profilesui_btn_delete)!!.performClick()
        // Done once the stand-in has no Vera and the editor's buttons are back.
        signIn.idleUntil("the deletion") { "Vera" !in profilesAtTheStandIn() && editor.findViewById<View>(R.id.profilesui_btn_cancel)!!.isEnabled }
        editor.findViewById<View>(R.id.profilesui_btn_cancel)!!.performClick()
        signIn.idleUntil("the selector again") { selector.shown() !is ProfileEditFragment && selector.cells().none { it.text.toString() == "Vera" } }

        val atTheStandIn = profilesAtTheStandIn()
        assertTrue(atTheStandIn.toString(), "Vera" !in atTheStandIn && "Kari" in atTheStandIn)
        // After the deletion the selector again shows exactly the backend's profiles in order,
        // plus the add cell.
        assertEquals(atTheStandIn + "New profile", selector.cells().map { it.text.toString() })
    }
}
