package app.media4

import android.provider.Settings
import app.playback.resolver.ResultPlaybackFetchError
import app.player.feature.PlayerApi
import app.util.DeviceInfo
import config.RequestConfiguration
import dk.tallazo.android.stormgeo.WeatherApplication
import errors.PlaybackFetchError
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback3.SinglePlayback
import stubs.account.AccountBackend

/**
 * The asset resolver as the app's start registers it in the SDK session (PlayerApiFeature, the cast
 * process set the code picks), against the play stand-in on the account stand-in's server.
 */
@RunWith(RobolectricTestRunner::class)
class AssetResolverTest {
    companion object {
        private val backend = AccountBackend()

        // The SDK session is built with the app, before a test runs: the setting comes first.
        @BeforeClass @JvmStatic
        fun startBackend() {
            System.setProperty(RequestConfiguration.ACCOUNT_API_URL, backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val app = RuntimeEnvironment.getApplication() as WeatherApplication
    private val resolver = app.sdkSession.getLibrary(PlayerApi::class.java)!!

    // Robolectric's device has no ANDROID_ID; a phone always has one.
    @Before
    fun deviceId() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
    }

    @Test
    fun resolvesTheStandInStreamAndSendsTheDevice() {
        val result = runBlocking { resolver.loadPlayer(1904211, null, null) }

        val playback = (result as SinglePlayback).playbackData
        assertEquals("${backend.baseUrl}media/1904211.wav", playback.currentItem.url)
        assertEquals(1904211L, playback.asset.id)
        val play = backend.play.requests.single { it.path == "/play/1904211" }
        assertEquals("POST", play.method)
        assertTrue(play.body, play.body.contains("\"device-7\"") && play.body.contains(DeviceInfo(app).deviceName))
    }

    @Test
    fun notStartedAssetGivesTheCodesError() {
        val result = runBlocking { resolver.loadPlayer(1903950, null, null) }

        val error = (result as ResultPlaybackFetchError).error
        assertTrue(error is PlaybackFetchError.NotStarted)
        assertEquals("Sendes kl. 20:00", error.message)
    }
}
