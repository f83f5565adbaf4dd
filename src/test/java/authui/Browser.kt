package authui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device's browser, installed on the device when made: the pages the app opens in it (the sign-in
 * service's, see PortalLoginTest), as the user fills them in, its cookie, and its way back to the app.
 * [idleUntil] runs the app's looper until a condition holds.
 */
class Browser(private val idleUntil: (String, () -> Boolean) -> Unit) {
    private val app = RuntimeEnvironment.getApplication()
    private var cookie: String? = null

    init {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            browser,
            IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            }
        )
    }

    /** The page the app opened in the browser. */
    fun opened(): Uri {
        var intent: Intent? = null
        idleUntil("the browser") { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertNotNull("the app opened no page", intent)
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals("org.example.browser", intent!!.`package`)
        return intent!!.data!!
    }

    /** Loads [page], posting [form]; the address the service sends the browser on to, or null when it shows a page. */
    fun load(page: Uri, form: String? = null): Uri? = (URL(page.toString()).openConnection() as HttpURLConnection).run {
        instanceFollowRedirects = false
        cookie?.let { setRequestProperty("Cookie", it) }
        if (form != null) {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(form.toByteArray()) }
        }
        val status = responseCode
        getHeaderField("Set-Cookie")?.substringBefore(';')?.let { cookie = it }
        if (status == 302) Uri.parse(getHeaderField("Location")) else null
    }

    /** The browser goes back to the app: to [address], or with nothing when the user closed it. */
    fun backToApp(address: Uri?) {
        val intent = if (address != null) Intent(Intent.ACTION_VIEW, address) else Intent()
        Robolectric.buildActivity(v7.AuthenticationActivity::class.java, intent).create().destroy()
    }

    /** Signs in at the page the app opened and goes back to the app with the answer. */
    fun signInAs(email: String, password: String) {
        val back = load(opened(), "username=" + Uri.encode(email) + "&password=" + Uri.encode(password))
        assertTrue("$back", back.toString().startsWith("dk.tallazo.android.stormgeo://"))
        backToApp(back)
    }
}
