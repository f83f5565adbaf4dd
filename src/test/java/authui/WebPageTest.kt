package authui

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.authui.WebviewActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.account.AccountBackend

/**
 * The sign-in's web page (WebviewActivity with the view model the component gives) as the
 * screens open it: the address loads with the access token only when asked, and a link is
 * followed inside only to a host of the account settings' allowedHosts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WebPageTest {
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

    @Test
    fun aPageWithoutTheTokenFlagLoadsWithoutItAndFollowsOnlyAllowedHosts() {
        val intent = Intent(signIn.app, WebviewActivity::class.java)
            .putExtra("url", backend.baseUrl + "web/vilkar")
        val page = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup()
        val webView = page.get().findViewById<WebView>(R.id.authui_activity_webview)!!
        signIn.idleUntil("the page's load") { shadowOf(webView).lastLoadedUrl != null }

        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals(backend.baseUrl + "web/vilkar", loaded.buildUpon().clearQuery().build().toString())
        assertNull(loaded.getQueryParameter("accessToken"))
        assertEquals("true", loaded.getQueryParameter("webview"))

        val client = shadowOf(webView).webViewClient
        // The stand-in's host is the account API's, one of the allowed hosts: the web view follows it.
        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(webView, backend.baseUrl + "web/kjop"))
        // Any other host is not followed.
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/side"))
        page.pause().stop().destroy()
    }
}
