/*
 * Supplies the view group that ads are drawn in, which is the player view's ads overlay, and
 * reports no overlay infos.
 */
package ads

import android.view.View
import android.view.ViewGroup
import app.player.view.PlayerView
import com.google.android.exoplayer2.ui.AdOverlayInfo
import ads.AdViewProvider
import com.google.common.collect.ImmutableList

class ImaAdViewProvider(
    private val adDisplayOptions: javax.inject.Provider<PlaybackTriggers>,
    private val playerViewSupplier: javax.inject.Provider<PlayerView>
) : AdViewProvider {

    override fun getAdOverlayInfos(): List<AdOverlayInfo> = ImmutableList.of()

    override fun getAdViewGroup(): ViewGroup {
        // Both providers are read on every call, so the overlay and its visibility follow the
        // player view and display options current at that moment.
        return playerViewSupplier.get().adsOverlay.apply {
            // hides the ads overlay when the display options ask for it
            visibility = if (adDisplayOptions.get().hideAdsOverlay()) View.GONE else View.VISIBLE
        }
    }
}
