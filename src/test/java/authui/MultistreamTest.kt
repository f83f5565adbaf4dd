package authui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.authui.AuthFlowResultEvent
import app.authui.AuthUiApi
import app.authui.UIEventMultistream
import app.authui.events.AuthActions
import app.background.ImageSource
import app.background.MultiStreamLimit
import app.multistream.MultistreamMetadata
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.R
import multistream.MultistreamFragment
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
import stubs.account.AccountBackend

/**
 * The multistream offer as the host opens it (destination MULTISTREAM with the asset's
 * MultistreamMetadata), signed in, against the account stand-in's products API, where the user
 * owns nothing unless the test says so and no purchase is ever paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MultistreamTest {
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

    @After
    fun tearDown() = signIn.close()

    /** Opens the offer for asset 42 with the given stream limit. */
    private fun openOffer(streams: Int): SumoAuthActivity {
        val intent = signIn.api.createIntent(signIn.host.get(), AuthUiApi.ScreenDestination.MULTISTREAM)
            .putExtra("parcel", MultistreamMetadata(42L, "Storm over Bergen", MultiStreamLimit(streams, "screens", "$streams"), ImageSource.NoImage))
        val screen = signIn.launch(intent)
        signIn.idleUntil("the offer") {
            screen.supportFragmentManager.findFragmentById(R.id.authui_activity_container) is MultistreamFragment &&
                screen.findViewById<View>(R.id.authui_multi_layout_content)?.visibility == View.VISIBLE
        }
        return screen
    }

    private fun SumoAuthActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theOfferShowsTheStandInsSolutionAndItsLinkOpensInTheWebPage() {
        val olaId = signIn.signInAs("ola@example.com", "skyer")
        val screen = openOffer(streams = 1)
        assertTrue(backend.requests.any { it.startsWith("POST /productapi/api/user/$olaId/resolveMultiStreamsSolution ") })
        // Owning nothing, the cheapest product with more screens, with its price from simpleProductInfo.
        assertEquals("Change to Weather Plus (129 kr/month) to watch on more screens", screen.text(R.id.authui_multi_title))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.authui_multi_button_accept)!!.visibility)
        // Each label on the control that does what it says: accept upgrades, play plays here.
        assertEquals("Watch on more screens", screen.text(R.id.authui_multi_button_accept))
        assertEquals("Watch on this screen only", screen.text(R.id.authui_multi_button_play))
        assertEquals("Upgrade your package to watch on more screens at once.", screen.text(R.id.authui_multi_continue_watching))

        // No stored card: no purchase in the app, the upgrade link instead.
        screen.findViewById<View>(R.id.authui_multi_button_accept)!!.performClick()
        signIn.idleUntil("the end of the flow") { screen.isFinishing }
        val web: Intent = shadowOf(screen).nextStartedActivity
        assertEquals("no.tv2.android.lib.authui.WebviewActivity", web.component!!.className)
        val link = Uri.parse(web.getStringExtra("url"))
        assertEquals(backend.baseUrl + "web/kjop/pakker", link.buildUpon().clearQuery().build().toString())
        assertEquals("42", link.getQueryParameter("assetId"))
        assertEquals("weather-plus", link.getQueryParameter("selectedAddOns"))
        assertEquals("weather://auth/callback", link.getQueryParameter("redirectUrl"))
        assertTrue(web.getBooleanExtra("include_access_token", false))
        assertTrue(signIn.events.contains(AuthFlowResultEvent(AuthActions.AuthCloseAction)))
        assertTrue(backend.products.ownedBy(olaId).isEmpty())
    }

    @Test
    fun anOwnedProductGetsTheAddOnAndPlayDismissesWithThePlayResult() {
        // The stand-in's account data says nothing of products: only this call makes one owned.
        backend.products.own(signIn.signInAs("kari@example.com", "sol-og-regn"), "weather-plus")
        val screen = openOffer(streams = 2)
        assertEquals("Add more screens for 49 kr/month", screen.text(R.id.authui_multi_title))

        screen.findViewById<View>(R.id.authui_multi_button_play)!!.performClick()
        signIn.idleUntil("the end of the flow") { screen.isFinishing }
        assertTrue(signIn.events.contains(UIEventMultistream(AuthActions.AuthEmailAction)))
    }

    @Test
    fun signedOutTheOfferSaysThisScreenOnlyAndBackCloses() {
        val intent = signIn.api.createIntent(signIn.host.get(), AuthUiApi.ScreenDestination.MULTISTREAM)
            .putExtra("parcel", MultistreamMetadata(42L, "Storm over Bergen", MultiStreamLimit(1, "screens", "1"), ImageSource.NoImage))
        val screen = signIn.launch(intent)
        signIn.idleUntil("the offer") {
            screen.findViewById<View>(R.id.authui_multi_layout_content)?.visibility == View.VISIBLE
        }
        // No user to ask for: no solution is asked for, and the offer is the not-supported one.
        assertTrue(backend.requests.none { it.contains("resolveMultiStreamsSolution") })
        assertEquals("Watch on this screen only", screen.text(R.id.authui_multi_title))

        screen.onBackPressed()
        signIn.idleUntil("the end of the flow") { screen.isFinishing }
        assertTrue(signIn.events.contains(UIEventMultistream(AuthActions.AuthCloseAction)))
    }
}
