/*
 * Shows a URL in a full-screen WebView and limits which navigations the WebView may follow.
 * Dependencies come from the library component in attachBaseContext, which runs before onCreate
 * reads them. onCreate builds the view and copies the configured URLs and hosts into whitelist
 * entries. It then installs a WebViewClient that sends matching URLs out as intents and blocks
 * unlisted hosts while whitelisting is on. Next it collects the view model's keys flow through
 * LoadUrlCollector and hands the intent's url and access-token flag to the view model. Back
 * presses and the pause and resume callbacks are forwarded to the WebView.
 */
package no.tv2.android.lib.authui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import config.RequestConfiguration
import databinding.AuthuiActivityWebviewBinding
import app.util.DeviceInfo
import app.di2.AppComponent
import dk.tallazo.android.stormgeo.R
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber
import kotlinx.coroutines.launch
import app.authui.AuthUiLibrary
import app.login.di.LoginComponent
import preferences.PreferencesViewModel as WebViewModel
import whitelist.WhitelistEntry
import java.util.Objects
import java.net.URISyntaxException

/**
 * An activity which loads a url in a WebView.
 */
class WebviewActivity : AppCompatActivity() {
    /**
     * Assigned in attachBaseContext, so they are set by the time onCreate reads them.
     */
    lateinit var requestConfiguration: RequestConfiguration
    lateinit var authPresentationApi: LoginComponent
    lateinit var deviceInfo: DeviceInfo
    lateinit var webViewModel : WebViewModel

    lateinit var binding: AuthuiActivityWebviewBinding
    /**
     * Replaced in onCreate from the intent extra; the value is true when the extra is absent.
     */
    private var whitelistEnabled = false
    /**
     * Filled in onCreate. These entries are matched against the whole URL string, while
     * allowedHosts entries are matched only against the URI host.
     */
    private val allowedUrls: MutableList<WhitelistEntry> = mutableListOf()
    private val allowedHosts: MutableList<WhitelistEntry> = mutableListOf()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The cast throws ClassCastException if the library component is not an AppComponent.
        val appComponent = AuthUiLibrary.component as AppComponent
        requestConfiguration = appComponent.config
        authPresentationApi = appComponent.analytics
        deviceInfo = DeviceInfo(appComponent.context)
    }


    /**
     * Steps back through WebView history first; the activity handles back itself only when there
     * is no history left.
     */
    override fun onBackPressed() {
        if (binding.authuiActivityWebview.canGoBack()) {
            binding.authuiActivityWebview.goBack()
        } else {
            // default back handling
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webViewModel = authPresentationApi.getTwoFactorViewModel(this)

        whitelistEnabled = intent.getBooleanExtra("webview_whitelist_enabled", true)

        val rootView = layoutInflater.inflate(R.layout.authui_activity_webview, null, false)
        Objects.requireNonNull(rootView, "rootView")
        // The layout's root must itself be the WebView, or this cast throws; the same view is
        // passed as both the binding root and its WebView.
        val webView = rootView as WebView
        binding = AuthuiActivityWebviewBinding(webView, webView)
        setContentView(webView)


        requestConfiguration.allowedUrls.forEach { allowedUrls.add(WhitelistEntry(it)) }
        requestConfiguration.allowedHosts.forEach { allowedHosts.add(WhitelistEntry(it)) }

        binding.authuiActivityWebview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                    shouldOverrideUrl(request?.url)

            // Older platforms call this string overload, so both overloads share one decision.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                    shouldOverrideUrl(url?.let { Uri.parse(it) })

            // Returning false lets the WebView follow the URL, and true stops it. The checks run
            // in order. A URL matching allowedUrls is launched as an intent and stopped.
            // Otherwise, with whitelisting off, every URL loads. With whitelisting on, a null URI
            // or one without a host is stopped, and only hosts matching allowedHosts load.
            private fun shouldOverrideUrl(uri: Uri?): Boolean {
                Timber.tag("WebviewActivity")
                Timber.d("shouldOverrideUrl $uri")
                //Check against whitelisted urls and follow the deeplink if found
                if (uri != null && allowedUrls.any { whitelistEntry ->
                            whitelistEntry.isWhitelisted(uri.toString())
                        }) {
                    Timber.tag("WebviewActivity")
                    Timber.d("shouldOverrideUrl deeplink capture")
                    // Parse and launch failures are only logged; the URL is still consumed, so the
                    // WebView never loads it.
                    try {
                        startActivity(Intent.parseUri(uri.toString(), 0))
                    } catch (e: URISyntaxException) {
                        Timber.d(e, "shouldOverrideUrl deeplink not parseable $uri")
                    } catch (e: ActivityNotFoundException) {
                        Timber.d(e, "shouldOverrideUrl no activity for deeplink $uri")
                    }
                    return true
                }

                //If whitelisting is disabled pass the url on to the internal WebView to follow it
                if (!whitelistEnabled) {
                    return false
                }

                //If url does not try to load a page return true to stop following it
                val host = uri?.host ?: return true

                //If the host is whitelisted in configuration pass it on to the internal WebView to follow it
                if (allowedHosts.any { whitelistEntry -> whitelistEntry.isWhitelisted(host) }) {
                    return false
                } else {
                    //If the url was not whitelisted stop following the url and log the call
                    Timber.tag("WebviewActivity")
                    Timber.d("shouldOverrideUrl url not whitelisted $uri")
                }

                return true
            }
        }

        binding.authuiActivityWebview.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
        }

        // show or hide the toolbar depending on the intent
        if (intent.getBooleanExtra("show_toolbar", deviceInfo.isAutomotive)) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            supportActionBar?.hide()
        }

        // Runs in lifecycleScope, so collection is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            webViewModel.keys.collect(LoadUrlCollector(this@WebviewActivity))
        }
        //init webview with url
        webViewModel.setValue(
            intent.getStringExtra("url"),
            intent.getBooleanExtra("include_access_token", false)
        )
    }

    override fun onDestroy() {
        binding.authuiActivityWebview.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                // The toolbar's up arrow closes the activity rather than going back in WebView
                // history.
                android.R.id.home -> {
                    finish()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * The WebView is paused together with the activity, and onResume below resumes it.
     */
    override fun onPause() {
        binding.authuiActivityWebview.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.authuiActivityWebview.onResume()
    }

}
