/*
 * Lets a player view react to ad events: configureAdEventsReceiver maps each SessionEvent to
 * showAdView, hideAdView or pauseAdView, while implementers supply pause and hide.
 */
package player3

import android.view.View
import bj.e_2
import app.flow.g_2
import io.o_2
import player.playback.events.PlayerInfo
import player.playback.events.SessionEvent

interface PlayerUIComponentAdEventHandler<T : View> {
	suspend fun configureAdEventsReceiver(view: T, playerInfo: PlayerInfo) {
		playerInfo.getSeekState().b(object : g_2<SessionEvent> {
			override suspend fun a(event: SessionEvent) {
				e_2.W(o_2.a) {
					// Ad and ad-break starts show the view and their ends hide it; other events
					// fall through unhandled.
					when (event) {
						is SessionEvent.AdStarted, is SessionEvent.AdBreakStarted -> showAdView(view)
						is SessionEvent.AdEnded, is SessionEvent.AdBreakEnded -> hideAdView(view)
						is SessionEvent.AdPaused -> pauseAdView(view)
					}
				}
			}
		})
	}

	// Does nothing by default
	fun showAdView(targetView: T) {
	}

	fun pauseAdView(view: T)

	fun hideAdView(view: T)
}
