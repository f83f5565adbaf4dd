package dk.tallazo.android.stormgeo.feature.player

import android.media.MediaDrm
import android.os.Looper
import app.config.ConfigApi
import app.coroutines.AppCoroutineDispatchers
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
import dk.tallazo.android.stormgeo.WeatherApplication
import drm.DrmCallbackProvider
import drm.DrmErrorPolicy
import events.PlayerEvents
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import player.playback.events.PlayerEvent
import player.playback.events.SessionEvent
import player.playback.events.sessionEvents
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
        fun startStandIns() = PlayerLink.startStandIns(weather, accounts)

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

    private lateinit var link: PlayerLink

    @Before
    fun setUp() {
        link = PlayerLink()
    }

    @After
    fun tearDown() {
        link.close()
    }

    @Test
    fun theAdsUrlAsksTheAdsLoaderTheContentPlaysAndTheLoadersEventsAreTheSessions() {
        val session = link.open(1903702).viewModel.getState().playerSession!!
        val states = mutableListOf<PlayerEvent>()
        val adEvents = mutableListOf<SessionEvent>()
        session.getInfo().getPlaybackState().onEach { if (it is PlayerEvent.PlayerState) states += it }.launchIn(link.scope)
        session.getInfo().sessionEvents().onEach { adEvents += it }.launchIn(link.scope)

        link.await { PlayerEvent.PlayerState.Ended in states && adEvents.isNotEmpty() }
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
        val session = link.open(1903702).viewModel.getState().playerSession!!
        link.await { (session.getInfo() as PlayerEvents).exoEvents.player.currentMediaItem != null }
        val item = (session.getInfo() as PlayerEvents).exoEvents.player.currentMediaItem!!
        val drm = item.localConfiguration!!.drmConfiguration!!
        val licenceUrl = "${accounts.play.baseUrl}license/widevine"
        assertEquals(C.WIDEVINE_UUID, drm.scheme)
        assertEquals(licenceUrl, drm.licenseUri.toString())
        assertEquals(mapOf("x-dt-auth-token" to "token-1903702"), drm.licenseRequestHeaders)

        // The DRM session manager as the session's graph gives it to the media sources, asked for
        // this item's protected track.
        val configApi = (link.app as WeatherApplication).sdkSession.getLibrary(ConfigApi::class.java)!!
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
        link.await { drmSession.state == DrmSession.STATE_ERROR }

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
