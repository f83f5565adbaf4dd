package dk.tallazo.android.stormgeo.feature.player

import android.content.Context
import android.content.Intent
import android.media.MediaDrm
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.navigation.fragment.NavHostFragment
import app.config.ConfigApi
import app.coroutines.AppCoroutineDispatchers
import app.settings.SharedSettings
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.WeatherApplication
import drm.DrmCallbackProvider
import drm.DrmErrorPolicy
import events.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import player.playback.events.PlayerEvent
import player.playback.events.SessionEvent
import player.playback.events.sessionEvents
import screens.Screens
import stubs.account.AccountBackend
import stubs.weather.WeatherBackend

/**
 * The player's ads and DRM licence as a link opens the player (see PlayerDeepLinkTest) on an asset
 * whose play answer has an ads URL and a Widevine licence (play-data.json, 1903702): the ads loader
 * stand-in is asked for the ad tag and the content plays, with the loader's events as the
 * session's; the media item carries the licence, and the DRM session manager that the player's
 * media sources take sends the licence request with its headers to the licence stand-in, whose
 * refusal takes the code's error path.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [PlayerAdsAndLicenceTest.DeviceMediaDrm::class])
class PlayerAdsAndLicenceTest {
    companion object {
        private val weather = WeatherBackend(0)
        private val accounts = AccountBackend()

        @BeforeClass @JvmStatic
        fun startStandIns() {
            val url = weather.start()
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, url)
            System.setProperty("firebase.functions.url", url)
            System.setProperty("weather.video.url", url)
            System.setProperty(config.RequestConfiguration.ACCOUNT_API_URL, accounts.start())
            weather.remoteConfig["show_user_survey_banner"] = "false"
        }

        @AfterClass @JvmStatic
        fun stopStandIns() = accounts.stop()
    }

    /**
     * The device's media DRM (Robolectric has none): it opens sessions and makes key requests,
     * whose answer only a licence server gives; the properties set on it are kept.
     */
    @Implements(MediaDrm::class)
    class DeviceMediaDrm {
        companion object {
            val properties = mutableListOf<Pair<String, String>>()
        }

        @Implementation
        protected fun openSession(): ByteArray = byteArrayOf(7)

        @Implementation
        protected fun getKeyRequest(
            scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int, optionalParameters: HashMap<String, String>?,
        ): MediaDrm.KeyRequest = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java).also {
            ReflectionHelpers.setField(it, "mData", "key request".toByteArray())
            ReflectionHelpers.setField(it, "mDefaultUrl", "")
            ReflectionHelpers.setField(it, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL)
        }

        @Implementation
        protected fun setPropertyString(name: String, value: String) {
            properties += name to value
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<NavHostActivity>
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        scope.cancel()
        controller.pause().stop().destroy()
        Screens.idle()
    }

    private fun openLink(assetId: Int): PlayerFragment {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("weather://player/$assetId"), app, NavHostActivity::class.java)
        controller = Robolectric.buildActivity(NavHostActivity::class.java, link).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val player = host.childFragmentManager.fragments.single() as PlayerFragment
        Screens.idleUntil { player.viewModel.getState().playerSession != null }
        return player
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) Screens.idle(1)
    }

    @Test
    fun theAdsUrlAsksTheAdsLoaderTheContentPlaysAndTheLoadersEventsAreTheSessions() {
        val session = openLink(1903702).viewModel.getState().playerSession!!
        val states = mutableListOf<PlayerEvent>()
        val adEvents = mutableListOf<SessionEvent>()
        session.getInfo().getPlaybackState().onEach { if (it is PlayerEvent.PlayerState) states += it }.launchIn(scope)
        session.getInfo().sessionEvents().onEach { adEvents += it }.launchIn(scope)

        await { PlayerEvent.PlayerState.Ended in states && adEvents.isNotEmpty() }
        val adsUrl = "${accounts.play.baseUrl}ads/1903702"
        val item = (session.getInfo() as PlayerEvents).exoEvents.player.currentMediaItem!!
        assertEquals(adsUrl, item.localConfiguration!!.adsConfiguration!!.adTagUri.toString())
        // Only the ads loader asks for the ad tag.
        assertTrue(accounts.play.requests.any { it.method == "GET" && it.path == "/ads/1903702" })
        assertTrue(states.toString(), states.any { it is PlayerEvent.PlayerState.Playing })
        assertEquals(listOf<SessionEvent>(SessionEvent.AllAdsCompleted), adEvents)
    }

    @Test
    fun theLicenceGoesWithTheItemAndItsRequestIsRefusedOnTheCodesErrorPath() {
        val session = openLink(1903702).viewModel.getState().playerSession!!
        await { (session.getInfo() as PlayerEvents).exoEvents.player.currentMediaItem != null }
        val item = (session.getInfo() as PlayerEvents).exoEvents.player.currentMediaItem!!
        val drm = item.localConfiguration!!.drmConfiguration!!
        val licenceUrl = "${accounts.play.baseUrl}license/widevine"
        assertEquals(C.WIDEVINE_UUID, drm.scheme)
        assertEquals(licenceUrl, drm.licenseUri.toString())
        assertEquals(mapOf("x-dt-auth-token" to "token-1903702"), drm.licenseRequestHeaders)

        // The DRM session manager as the session's graph gives it to the media sources, asked for
        // this item's protected track.
        val configApi = (app as WeatherApplication).sdkSession.getLibrary(ConfigApi::class.java)!!
        val policy = DrmErrorPolicy(configApi, emptyList())
        val http: HttpDataSource.Factory = DefaultHttpDataSource.Factory()
        val provider = DrmCallbackProvider({ policy }, { http }, { session.getInfo() as PlayerEvents }, { AppCoroutineDispatchers() })
            .get() as drm.ExoDrmSessionManagerProvider
        val manager: DrmSessionManager = provider.get(item)
        manager.setPlayer(Looper.getMainLooper(), PlayerId.UNSET)
        manager.prepare()
        val track = Format.Builder().setSampleMimeType("audio/mp4a-latm")
            .setDrmInitData(DrmInitData(DrmInitData.SchemeData(C.WIDEVINE_UUID, "audio/mp4", "pssh".toByteArray()))).build()
        val drmSession = manager.acquireSession(null, track)!!
        await { drmSession.state == DrmSession.STATE_ERROR }

        val licence = accounts.play.requests.filter { it.path == "/license/widevine" }
        assertTrue(licence.isNotEmpty())
        assertEquals("POST", licence.first().method)
        assertEquals("token-1903702", licence.first().headers.entries.single { it.key.equals("x-dt-auth-token", true) }.value)
        // Refused: the session's error is the licence server's answer, which the error policy
        // takes once as the fall back to L3 security (the next media DRM gets it), then as the
        // player's error.
        assertTrue(drmSession.error!!.cause is MediaDrmCallbackException)
        val error = ExoPlaybackException.createForRenderer(drmSession.error!!, "audio", 1, track, C.FORMAT_HANDLED, false,
            PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED)
        assertTrue(policy.handleDrmError(error))
        (provider.get(item)).prepare()
        assertTrue(DeviceMediaDrm.properties.toString(), ("securityLevel" to "L3") in DeviceMediaDrm.properties)
        assertFalse(policy.handleDrmError(error))
        drmSession.release(null)
        manager.release()
    }
}
