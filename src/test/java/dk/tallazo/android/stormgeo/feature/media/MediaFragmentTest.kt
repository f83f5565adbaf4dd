package dk.tallazo.android.stormgeo.feature.media

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import app.auth.config.AUTH0_URL
import app.settings.SharedSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import app.analytics3.UserService2
import app.player2.PlayerFragmentArgs
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.WeatherApplication
import profile.state.LoginState
import sdk.libraries.LibraryRegistryFacade
import dk.tallazo.android.stormgeo.R
import java.io.File
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import host.PhotoProvider
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * The Media tab as the user reaches it: the bottom navigation's Media item of NavHostActivity, with
 * the weather stand-in on loopback answering the contest's queries, the latest videos and the upload.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MediaFragmentTest {

    companion object {
        /** The stand-in's "now": 15 December 2026 at noon in the contest's zone, before the day's contest closes. */
        val clock = MovableClock(Instant.parse("2026-12-15T11:00:00Z"))
        val backend = WeatherBackend(0, clock)
        val accounts = stubs.account.AccountBackend()

        // The stand-ins' settings come before the first test's app is built (its start reads them).
        @BeforeClass @JvmStatic
        fun startStandIns() {
            val url = backend.start()
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, url)
            System.setProperty(FirebaseFunctions.URL_SETTING, url)
            System.setProperty("weather.video.url", url)
            // The app's start builds the account core on the account stand-in: the setting comes first.
            System.setProperty(config.RequestConfiguration.ACCOUNT_API_URL, accounts.start())
            backend.remoteConfig["show_user_survey_banner"] = "false"
        }

        // The weather stand-in keeps running, as the other screens' tests leave theirs: a later test
        // class's first app is built before that class sets its own addresses.
        @AfterClass @JvmStatic
        fun stopStandIns() = accounts.stop()

        /** Today's contest theme as the stand-in's data set gives it (a theme in turn by date). */
        fun todaysTheme(): String {
            val themes = JsonParser.parseString(File("stubs/stubs/weather/weather-data.json").readText()).asJsonObject.getAsJsonArray("themes")
            return themes[Math.floorMod(LocalDate.now().toEpochDay(), themes.size())].asJsonObject["description"].asString
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<NavHostActivity>

    @Before
    fun setUp() {
        app.applicationInfo.processName = app.packageName
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        ShadowChoreographer.setPaused(true)
        controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        Screens.idle()
    }

    @After
    fun tearDown() {
        runCatching { controller.pause().stop().destroy() }
        Screens.idle()
    }

    private val host get() = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The shown screen's view once it shows [text] (the window gets a status bar as a phone's has). */
    private fun screen(text: String): View {
        val root = controller.get().window.decorView
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        val shown = { host.childFragmentManager.primaryNavigationFragment?.view ?: root }
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); Screens.texts(shown()).any { text in it } }
        assertTrue(Screens.texts(shown()).toString(), Screens.texts(shown()).any { text in it })
        return shown()
    }

    /** The user taps the bottom navigation's Media item. */
    private fun openMediaTab(shows: String): View {
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = R.id.feature_media_page_navigation
        return screen(shows)
    }

    @Test
    fun phoneShowsTodaysContestThenTheLatestVideos() {
        val root = openMediaTab(todaysTheme())
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).any { it.startsWith("Deadline: ") })
        Screens.click(root, "Weather videos")
        // Newest first, each with its subtitle.
        val videos = screen("Vejret i morgen Regn fra vest og frisk vind")
        assertTrue(Screens.texts(videos).toString(), Screens.texts(videos).any { it == "Weekendens vejr Koldt og klart" })
    }

    @Test
    fun theTabLoadsAgainWhenTheProcessComesBackWithSavedState() {
        openMediaTab(todaysTheme())
        // The system ends the process in the background: its saved state builds a new activity, with new view models.
        val saved = android.os.Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()
        controller = Robolectric.buildActivity(NavHostActivity::class.java).setup(saved)
        Screens.click(screen(todaysTheme()), "Weather videos")
        screen("Vejret i morgen Regn fra vest og frisk vind")
    }

    @Test
    @Config(qualifiers = "w900dp-h1280dp")
    fun tabletShowsTheContestItsPrizeTheWinnersAndTheVideos() {
        val root = openMediaTab("Winners")
        val texts = Screens.texts(root)
        assertTrue(texts.toString(), todaysTheme() in texts)
        assertTrue(texts.toString(), "Today's prize" in texts)
        // The latest winner heads the section with its photographer: the stand-in's newest winner is Sara T.'s.
        assertTrue(texts.toString(), "Photo: Sara T." in texts)
        assertTrue(texts.toString(), "Vejret i morgen Regn fra vest og frisk vind" in texts)
    }

    /** Kari signs in through the sign-in library in the app's session, once the session has settled. */
    private fun signIn() {
        Screens.idle()
        val sdkSession = (app as WeatherApplication).sdkSession
        sdkSession.getLibrary(UserService2::class.java)!!.loginWithEmail("kari@example.com", "sol-og-regn").blockingGet()
        val session = (sdkSession as LibraryRegistryFacade).internalSessionManager
        Screens.idleUntil { session.currentState is LoginState.LoggedIn }
    }

    @Test
    fun signedOutTheContestButtonOpensTheSignInScreens() {
        val root = openMediaTab(todaysTheme())
        Screens.click(root, "Send a photo")
        Screens.idleUntil { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val started = shadowOf(controller.get()).nextStartedActivity
        assertTrue(started.component!!.className, started.component!!.className.contains("SumoAuth"))
    }

    @Test
    fun aSignInFromTheTabShowsTheUsersPhotos() {
        Screens.click(openMediaTab(todaysTheme()), "Send a photo")
        signInOnTheScreens()
        // The tab follows the sign-in: the contest comes again with the user's photos.
        screen("Your photos")
    }

    /**
     * Kari signs in on the sign-in screens that the tab started, typing and tapping as a user does. The
     * screens cover the app as on a phone: NavHostActivity is paused, stopped and saves its state while
     * they are up, and comes back when they close.
     */
    private fun signInOnTheScreens() {
        Screens.idleUntil { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val signIn = authui.SignInSession(accounts)
        controller.pause()
        val screens = signIn.launch(shadowOf(controller.get()).nextStartedActivity)
        controller.stop().saveInstanceState(android.os.Bundle())
        signIn.idleUntil("the welcome screen") { screens.findViewById<View>(R.id.authui_welcome_edit_input_email) != null }
        screens.findViewById<TextView>(R.id.authui_welcome_edit_input_email)!!.text = "kari@example.com"
        Screens.click(screens.findViewById<View>(R.id.authui_welcome_btn)!!)
        Screens.idleUntil { screens.findViewById<View>(R.id.authui_login_edit_password) != null }
        screens.findViewById<TextView>(R.id.authui_login_edit_password)!!.text = "sol-og-regn"
        Screens.click(screens.findViewById<View>(R.id.authui_login_button)!!)
        Screens.idleUntil { screens.isFinishing }
        controller.restart().resume()
        signIn.close()
    }

    @Test
    fun signedInTheUsersOwnPhotosShow() {
        signIn()
        val root = openMediaTab("Your photos")
        Screens.click(root, "Your photos")
        // Kari's own photos, newest first, paged from UserImages with the account's token; no one else's.
        val photos = screen("Isblomster")
        assertTrue(Screens.texts(photos).toString(), "Tåge over marken" in Screens.texts(photos))
        assertFalse(Screens.texts(photos).toString(), Screens.texts(photos).any { "Nordlys" in it || "Rim på græsset" in it })
    }

    @Test
    fun aTapOnTheAvatarLogsOutAtTheAccountService() {
        accounts.requests.clear()
        signIn()
        Screens.click(openMediaTab("Your photos"), "Send a photo")
        Screens.click(screen("Sent as"), "K")
        val session = ((app as WeatherApplication).sdkSession as LibraryRegistryFacade).internalSessionManager
        Screens.idleUntil { session.currentState == LoginState.Pending }
        assertEquals(LoginState.Pending, session.currentState)
        assertTrue(accounts.requests.toString(), accounts.requests.any { it.startsWith("DELETE /rest/user/session ") })
        // The tab shows the signed-out state: no sender on the form, no photos of the user's.
        val form = host.childFragmentManager.primaryNavigationFragment!!.view!!
        Screens.idleUntil { "Sent as" !in Screens.texts(form) }
        assertTrue(Screens.texts(form).toString(), "Sent as" !in Screens.texts(form))
        controller.get().onBackPressedDispatcher.onBackPressed()
        val contest = screen(todaysTheme())
        Screens.idleUntil { "Your photos" !in Screens.texts(contest) }
        assertTrue(Screens.texts(contest).toString(), "Your photos" !in Screens.texts(contest))
    }

    @Test
    fun theFormShowsTheSendersNameAndEmailBesideTheAvatar() {
        signIn()
        Screens.click(openMediaTab("Your photos"), "Send a photo")
        val form = screen("Sent as")
        val avatar = Screens.bounds(form, "K")
        val name = Screens.bounds(form, Screens.texts(form).first { it.startsWith("Kari") })
        val email = Screens.bounds(form, "kari@example.com")

        assertTrue("$avatar $name", name.left >= avatar.right)
        assertTrue("$avatar $email $name", email.left >= avatar.right && email.top >= name.bottom)
    }

    @Test
    fun signedInATapOnAVideoOpensThePlayerWithThatAsset() {
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-7")
        signIn()
        Screens.click(openMediaTab(todaysTheme()), "Weather videos")
        Screens.click(screen("Vejret i morgen Regn fra vest og frisk vind"), "Vejret i morgen Regn fra vest og frisk vind")
        Screens.idleUntil { host.navController.currentDestination?.id == R.id.playerFragment }

        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.playerFragment, entry.destination.id)
        assertEquals(1904211, PlayerFragmentArgs.fromBundle(entry.arguments!!).assetId)
        // The player asks the play stand-in for that asset.
        Screens.idleUntil { accounts.play.requests.any { it.path == "/play/1904211" } }
        assertTrue(accounts.play.requests.any { it.method == "POST" && it.path == "/play/1904211" })
    }

    @Test
    fun signedOutATapOnAVideoOpensItsPlayerOnceSignedIn() {
        Screens.click(openMediaTab(todaysTheme()), "Weather videos")
        Screens.click(screen("Vejret i morgen Regn fra vest og frisk vind"), "Vejret i morgen Regn fra vest og frisk vind")
        signInOnTheScreens()
        Screens.idleUntil { host.navController.currentDestination?.id == R.id.playerFragment }
        assertEquals(R.id.playerFragment, host.navController.currentDestination?.id)
        assertEquals(1904211, PlayerFragmentArgs.fromBundle(host.navController.currentBackStackEntry!!.arguments!!).assetId)
        // Back on the tab, signed out and in again: no player opens.
        controller.get().onBackPressedDispatcher.onBackPressed()
        // The account's logout (UserService2's crossed name isPhoneVerified).
        (app as WeatherApplication).sdkSession.getLibrary(UserService2::class.java)!!.isPhoneVerified().blockingGet()
        signIn()
        Screens.idle()
        assertEquals(R.id.mediaFragment, host.navController.currentDestination?.id)
    }

    @Test
    @Config(application = PortalLoginApp::class)
    fun afterAPortalLoginTheAvatarsLogoutEndsTheServicesSession() {
        val browser = authui.Browser { _, done -> Screens.idleUntil(done) }
        Screens.click(openMediaTab(todaysTheme()), "Send a photo")
        browser.signInAs("kari@example.com", "sol-og-regn")
        Screens.click(screen("Your photos"), "Send a photo")
        Screens.click(screen("Sent as"), "K")
        val logout = browser.opened()
        assertEquals("/v2/logout", logout.path)
        browser.backToApp(browser.load(logout))
        assertTrue(accounts.signInService.browserSessions.isEmpty())
        // The next sign-in asks for the password: the service shows its page instead of sending the browser back.
        val form = host.childFragmentManager.primaryNavigationFragment!!.view!!
        Screens.idleUntil { "Sent as" !in Screens.texts(form) }
        controller.get().onBackPressedDispatcher.onBackPressed()
        Screens.click(screen(todaysTheme()), "Send a photo")
        assertEquals(null, browser.load(browser.opened()))
    }

    /** Signed in, the user picks a photo, fills in the form and sends it; the summary shows. */
    private fun sendAPhoto(title: String) {
        // The device is online, as the upload's network constraint asks, and WorkManager runs work in this process.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
        Robolectric.setupContentProvider(PhotoProvider::class.java, PhotoProvider.AUTHORITY)
        signIn()
        Screens.click(openMediaTab("Your photos"), "Send a photo")

        // The upload area opens the system's document picker; it hands back a photo.
        Screens.clickDescribed(screen("Pick a photo"), "Pick a photo")
        Screens.idleUntil { shadowOf(controller.get()).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(PhotoProvider.uri("beach.jpg")))
        Screens.idle()

        val form = screen("Today's theme")
        Screens.typeInto(form, 0, title)
        Screens.typeInto(form, 1, "Aarhus")
        Screens.toggle(form, 0)
        Screens.idle()
        Screens.click(form, "Send")
        screen("Thank you")
    }

    /** Waits in real time (the upload runs on WorkManager's threads) until [done] holds. */
    private fun awaitWork(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) Screens.idle(1)
    }

    @After
    fun resetClock() {
        clock.now = Instant.parse("2026-12-15T11:00:00Z")
    }

    @Test
    fun aPickedPhotoWithTheFormFilledIsUploadedAndThenAmongTheUsersPhotos() {
        sendAPhoto("Frost på ruden")
        awaitWork { backend.uploads.isNotEmpty() }
        val upload = backend.uploads.single()
        assertEquals("Frost på ruden", upload["title"].asString)
        assertEquals("Aarhus", upload["place"].asString)
        assertEquals("Kari Nordmann", upload["author"].asString)
        assertEquals("kari@example.com", upload["email"].asString)
        assertEquals(PhotoProvider.bytes.size, upload["size"].asInt)
        assertTrue(upload["file"].asString, upload["file"].asString.endsWith(".jpg"))

        // Done reloads the contest; the photo is then the newest among the user's photos.
        Screens.click(screen("Done"), "Done")
        Screens.click(screen("Your photos"), "Your photos")
        screen("Frost på ruden")
    }

    @Test
    fun aPhotoTheServerRefusesEndsInTheFailureNotification() {
        // After 22:00 in the contest's zone the day's contest takes no more photos (HTTP 403).
        clock.now = Instant.parse("2026-12-15T22:30:00Z")
        val stored = backend.uploads.size
        sendAPhoto("For sent")
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        awaitWork { notifications.allNotifications.isNotEmpty() }
        val notification = shadowOf(notifications.allNotifications.single())
        assertEquals("The photo was not sent", notification.contentTitle)
        assertEquals(stored, backend.uploads.size)
    }
}

/** A clock the test sets. */
class MovableClock(@Volatile var now: Instant, private val zone: ZoneId = ZoneId.of("UTC")) : Clock() {
    override fun instant(): Instant = now
    override fun getZone(): ZoneId = zone
    override fun withZone(zone: ZoneId): Clock = MovableClock(now, zone)
}

/** The app with the sign-in service's tenant set, the account stand-in's (README, "Portal login"): its sign-in is the portal login. */
class PortalLoginApp : WeatherApplication() {
    override fun onCreate() {
        System.setProperty(AUTH0_URL, MediaFragmentTest.accounts.baseUrl)
        System.setProperty("auth0.client.id", "weather-app")
        try { super.onCreate() } finally { System.clearProperty(AUTH0_URL) }
    }
}
