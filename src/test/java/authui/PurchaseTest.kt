/*
 * Tests the purchase screen against AccountBackend, opened on a signed-in user and read back
 * through its views, the toasts and the backend's request log. One backend serves every test in
 * the class. Each test gets a fresh SignInSession, so tests build no activities of their own. A
 * test signs in, optionally with a stored card, launches an intent from the host, waits on the
 * main looper until the screen is filled, then checks the texts and the backend's records. The
 * backend's `unreachable` switch covers the failure path. The multistream test reaches the same
 * screen from the offer instead of from a direct intent.
 */
package authui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.authui.AuthUiApi
import app.authui.SeldenixEvent
import app.authui.events.AuthActions
import app.authui.seldenix.SeldenixFragment
import app.background.ImageSource
import app.background.MultiStreamLimit
import app.garrinia.SeldenixMetadata
import app.multistream.MultistreamMetadata
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.authui.SumoAuthActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.account.AccountBackend

/**
 * The purchase screen as the host opens it, signed in, against the account stand-in's
 * products API: the user owns nothing, and every payment is declined (unpaid) whatever the card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PurchaseTest {
    companion object {
        /**
         * Lives in the companion, so the server is started once for the whole class and shared by
         * all its tests.
         */
        private val backend = AccountBackend()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // backend.start() returns the server's base address, which is published under
            // RequestConfiguration.ACCOUNT_API_URL for the request code to read.
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * JUnit builds a new class instance per test, so each test gets its own host activity and
     * event subscription.
     */
    private val signIn = SignInSession(backend)

    @After
    fun tearDown() = signIn.close()

    /** Signs the user in, with a stored card; their id at the stand-in. */
    private fun signInWithCard(email: String, password: String): String {
        // storeCard is keyed by the id that signInAs returns, so the card belongs to exactly this
        // user.
        return signIn.signInAs(email, password).also { backend.products.storeCard(it) }
    }

    /**
     * The fragment alone is not enough. The check also waits for the accept button to be visible,
     * which the tests treat as the screen being filled. A missing button gives null, so the check
     * is false rather than an exception.
     */
    private fun SumoAuthActivity.purchaseShown() =
        supportFragmentManager.findFragmentById(R.id.authui_activity_container) is SeldenixFragment &&
            findViewById<View>(R.id.authui_seldenix_btn_accept)?.visibility == View.VISIBLE

    /**
     * The !! turns a missing view into a NullPointerException, which fails the test.
     */
    private fun SumoAuthActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The host's SELDENIX destination for asset 42, with its image's address. */
    private fun purchaseIntent() = signIn.api.createIntent(signIn.host.get(), AuthUiApi.ScreenDestination.SELDENIX).putExtra(
        "parcel",
        SeldenixMetadata(42L, "Storm over Bergen", 2, false, ImageSource.UrlImage(backend.baseUrl + "images/asset.png"), false, null, null, "", emptyList(), null)
    )

    /**
     * idleUntil throws an AssertionError if the screen never fills, so a broken load fails here
     * rather than at a later assertion.
     */
    private fun openPurchase(): SumoAuthActivity =
        signIn.launch(purchaseIntent()).also { screen -> signIn.idleUntil("the purchase") { screen.purchaseShown() } }

    @Test
    fun thePurchaseShowsTheProductAndItsPriceAndBuyingIsDeclined() {
        val olaId = signInWithCard("ola@example.com", "skyer")
        val screen = openPurchase()
        // A direct SELDENIX launch asks for the product info with GET and the user id in the path;
        // the multistream route below uses POST.
        assertTrue(backend.requests.any { it.startsWith("GET /productapi/api/user/$olaId/simpleProductInfo") })
        // The stand-in's first product the user lacks, its monthly price, and the stored card.
        assertEquals("Get Weather Basic", screen.text(R.id.authui_seldenix_title))
        assertEquals("Buy for 79 kr/month", screen.text(R.id.authui_seldenix_btn_accept))
        assertTrue(screen.text(R.id.authui_seldenix_text_bottom).startsWith("Weather Basic costs 79 kr/month"))
        // Only the stored card's last four digits are shown; the rest is masked.
        assertEquals("**** **** **** 4242", screen.text(R.id.authui_seldenix_card_subtitle))
        // The asset's image, fetched from its address by the image loader (Glide), shows.
        signIn.idleUntil("the asset's image") { screen.findViewById<ImageView>(R.id.authui_seldenix_asset_image)!!.drawable != null }
        // The log records only the path, so baseUrl + "images/asset.png" shows up as "GET
        // /images/asset.png".
        assertTrue(backend.requests.contains("GET /images/asset.png"))

        // Buying: the payment is declined, the error shows, the screen stays and nothing is owned.
        screen.findViewById<View>(R.id.authui_seldenix_btn_accept)!!.performClick()
        // Waits for any toast, then checks which one it is.
        signIn.idleUntil("the declined payment") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.seldenix_purchase_error), ShadowToast.getTextOfLatestToast())
        // Each declined entry has the form "<userId> <productId>", and exactly one payment was
        // attempted.
        assertEquals(listOf("$olaId weather-basic"), backend.products.declined.toList())
        assertTrue(backend.products.ownedBy(olaId).isEmpty())
        assertFalse(screen.isFinishing)
        // The button is enabled again after the failure, so the user can retry.
        assertTrue(screen.findViewById<View>(R.id.authui_seldenix_btn_accept)!!.isEnabled)
    }

    @Test
    fun withoutAStoredCardThePurchaseShowsTheProductAndNoCard() {
        // Signs in without signInWithCard, so no card is stored and the subtitle below is empty.
        signIn.signInAs("lise@example.com", "torden")
        val screen = openPurchase()

        assertEquals("Buy for 79 kr/month", screen.text(R.id.authui_seldenix_btn_accept))
        assertEquals("", screen.text(R.id.authui_seldenix_card_subtitle))
    }

    @Test
    fun whenTheServiceCannotBeReachedTheLoadingStopsAndTheErrorShows() {
        signInWithCard("ola@example.com", "skyer")
        // Set before the launch so that the first product request fails. It is cleared again once
        // the error shows, so teardown and later tests reach the backend.
        backend.unreachable = true
        val screen = signIn.launch(purchaseIntent())
        signIn.idleUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        backend.unreachable = false

        assertEquals(screen.getString(R.string.seldenix_purchase_error), ShadowToast.getTextOfLatestToast())
        // The progress bar must be hidden even though no product info arrived.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.authui_seldenix_progressbar)!!.visibility)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theMultistreamOffersPurchaseOpensThePurchaseScreenAndCancelClosesTheFlow() {
        val kariId = signInWithCard("kari@example.com", "sol-og-regn")
        val intent = signIn.api.createIntent(signIn.host.get(), AuthUiApi.ScreenDestination.MULTISTREAM)
            .putExtra("parcel", MultistreamMetadata(42L, "Storm over Bergen", MultiStreamLimit(1, "screens", "1"), ImageSource.NoImage))
        val screen = signIn.launch(intent)
        // The offer is ready only once its content layout is visible.
        signIn.idleUntil("the offer") { screen.findViewById<View>(R.id.authui_multi_layout_content)?.visibility == View.VISIBLE }

        // With a stored card, the offer's accept opens the purchase of the product that solves it.
        screen.findViewById<View>(R.id.authui_multi_button_accept)!!.performClick()
        signIn.idleUntil("the purchase") { screen.purchaseShown() }
        assertFalse(screen.isFinishing)
        // The same product-info path as above, but requested with POST.
        assertTrue(backend.requests.any { it.startsWith("POST /productapi/api/user/$kariId/simpleProductInfo") })
        assertEquals("Buy for 129 kr/month", screen.text(R.id.authui_seldenix_btn_accept))

        screen.findViewById<View>(R.id.authui_seldenix_btn_cancel)!!.performClick()
        // Cancel finishes the activity and reports a SeldenixEvent carrying AuthCloseAction to the
        // caller.
        signIn.idleUntil("the end of the flow") { screen.isFinishing }
        assertTrue(signIn.events.contains(SeldenixEvent(AuthActions.AuthCloseAction)))
        assertTrue(backend.products.declined.isEmpty())
    }
}
