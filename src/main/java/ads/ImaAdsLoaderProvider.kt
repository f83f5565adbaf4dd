/*
 * Gives ExoPlayer a single ImaAdsLoader kept in the player data's playerViewState. The first
 * request builds it, wiring event and error listeners and IMA settings, then attaches the player
 * and stores it. Later requests return the stored loader.
 */
package ads

import android.content.Context
import app.player.view.PlayerView
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.ads.AdsLoader
import state.PlayerData

/**
 * Supplies the [ImaAdsLoader] kept in the player data, creating it and attaching the player on first use.
 */
class ImaAdsLoaderProvider(
    val context: Context,
    val adsEventListenerProvider: javax.inject.Provider<ImaAdsEventListener>,
    val adsErrorListenerProvider: javax.inject.Provider<ConfigJsonParser>,
    private val playerViewSupplier: javax.inject.Provider<PlayerView>,
    private val adDisplayOptions: javax.inject.Provider<PlaybackTriggers>,
    private val imaSdkSettings: ImaSdkSettings,
    val playerData: javax.inject.Provider<PlayerData>
) : AdsLoader.Provider {

    /**
     * The ads configuration is not read, so every media item gets the same loader while one is
     * stored.
     */
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader {
        val playerData = playerData.get()
        var adsLoader = playerData.playerViewState.value

        if (adsLoader == null) {
            adsLoader = createAdsLoader()
            // attach the current player to the new loader
            adsLoader.setPlayer(playerData.player)
            playerData.playerViewState.value = adsLoader
        }

        return adsLoader
    }

    private fun createAdsLoader(): ImaAdsLoader {
        // The same listener instance receives both IMA ad events and the video ad player
        // callbacks.
        val adEventsListener = adsEventListenerProvider.get()

        return ImaAdsLoader.Builder(context)
            .setAdEventListener(adEventsListener)
            .setVideoAdPlayerCallback(AdPlayerCallback(adEventsListener))
            .setAdErrorListener(adsErrorListenerProvider.get())
            .setImaSdkSettings(imaSdkSettings)
            .setPlayAdBeforeStartPosition(false)
            .build()
    }
}
