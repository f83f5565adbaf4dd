package authui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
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
 * A17 profiles (issue 28): with the profiles turned on (ProfilesApi.isEnabled), a password sign-in
 * through the sign-in screens opens the profile selector (ProfilesActivity), which lists the
 * account stand-in's profiles of the user; choosing one makes it the active profile there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfilesTest {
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
    private var selector: ActivityController<out Activity>? = null

    @After
    fun tearDown() {
        selector?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        signIn.close()
    }

    /** Signs in with the password screens and launches the selector the sign-in opened. */
    private fun signInToTheSelector(email: String, password: String): FragmentActivity {
        signIn.app.sdkSession.getLibrary(ProfilesApi::class.java)!!.isEnabled = true
        val screen: SumoAuthActivity = signIn.showLogin()
        signIn.idleUntil("the welcome screen") { screen.findViewById<View>(R.id.authui_welcome_edit_input_email) != null }
        screen.findViewById<TextView>(R.id.authui_welcome_edit_input_email)!!.text = email
        screen.findViewById<View>(R.id.authui_welcome_btn)!!.performClick()
        signIn.idleUntil("the password screen") { screen.findViewById<View>(R.id.authui_login_edit_password) != null }
        screen.findViewById<TextView>(R.id.authui_login_edit_password)!!.text = password
        screen.findViewById<View>(R.id.authui_login_button)!!.performClick()
        val app = shadowOf(signIn.app)
        signIn.idleUntil("the profile selector") {
            app.peekNextStartedActivity()?.component?.className == "no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity"
        }
        val intent: Intent = app.nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        selector = controller
        return controller.get()
    }

    /** The names under the selector's profile cells, in order. */
    private fun FragmentActivity.cells(): List<TextView> {
        val found = mutableListOf<TextView>()
        fun walk(view: View) {
            if (view.id == R.id.text_profile_name && view is TextView) found += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        findViewById<View>(R.id.profilesui_layout_row_container)?.let(::walk)
        return found
    }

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
        signIn.idleUntil("the profiles") { selector.cells().size == 3 }
        assertEquals(listOf("Lise", "Kids", "New profile"), selector.cells().map { it.text.toString() })
        assertEquals("", activeProfileAtTheStandIn())

        (selector.cells()[0].parent as View).performClick()
        signIn.idleUntil("the chosen profile") { selector.isFinishing }

        assertTrue(backend.requests.any { it.startsWith("PUT /profiles/active") })
        assertEquals("p-1003", activeProfileAtTheStandIn())
        val state = signIn.session.currentState as SessionState.LoggedIn
        assertEquals("p-1003", (state.profileState as ProfileState.Logged).profileData.activeProfile!!.id)
    }

    @Test
    fun aKidsProfileIsChosenOnlyOnceItsQuestionIsConfirmed() {
        val selector = signInToTheSelector("kari@example.com", "sol-og-regn")
        signIn.idleUntil("the profiles") { selector.cells().size == 3 }

        (selector.cells()[1].parent as View).performClick()
        signIn.idleUntil("the kids-profile question") { selector.supportFragmentManager.fragments.any { it is DialogFragment } }
        assertTrue(backend.requests.none { it.startsWith("PUT /profiles/active") })
        val question = selector.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        question.requireView().findViewById<View>(R.id.profilesui_kids_profile_confirmation_button_primary)!!.performClick()
        signIn.idleUntil("the chosen profile") { selector.isFinishing }

        assertEquals("p-1001-k", activeProfileAtTheStandIn())
    }
}
