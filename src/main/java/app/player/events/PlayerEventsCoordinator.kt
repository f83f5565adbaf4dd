/*
 * Keeps one playback session per player reference and decides from each player's load state
 * whether that player gets a session. attachSession checks the load state against the
 * opt-out-by-default setting, registers the session, binds its PlayerInfo and a receiver-built
 * listener, then starts collection. resumeAll restarts collection on every registered session and
 * notifies its listener. syncSessions compares the sessions against a reference-to-PlayerInfo map
 * and tears down those that no longer match. Sessions must be attached before the other two calls
 * have anything to act on.
 */
package app.player.events

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import java.util.Collections
import app.library.LibraryConfig
import player.playback.events.OptOutByDefault
import player.playback.events.PlayerInfo

class PlayerEventsCoordinator(
    internal val store: PlayerEventsStore,
    internal val receiver: PlayerEventsReceiver,
    private val playerCoreLibraryConfig: Set<LibraryConfig>
) {

    internal var job: Job? = null

    /**
     * Keyed by player reference; a reference holds at most one session, because attachSession
     * skips references that are already present.
     */
    internal val sessions: MutableMap<String, PlayerEventsReceiverSession> =
        Collections.synchronizedMap(mutableMapOf())

    internal suspend fun attachSession(reference: String, playerInfo: PlayerInfo) {
        val tracks = playerInfo.loadState
        // Picks the rule for creating a session. With OptOutByDefault configured, only a load
        // state containing optInOption gets a session. Without it, any load state lacking
        // optOutOption gets one.
        val optOutDefault = OptOutByDefault in playerCoreLibraryConfig
        if (optOutDefault) {
            // check throws IllegalStateException when the option that the current mode ignores
            // appears in the load state, so attaching fails before anything is registered.
            check(receiver.optOutOption !in tracks) {
                "With optOutByDefault enabled, any OptOut parameter is ignored, and shouldn't be in configuration."
            }
        } else {
            check(receiver.optInOption !in tracks) {
                "Without optOutByDefault enabled, any OptIn parameter is ignored, and shouldn't be in configuration."
            }
        }

        // A reference that already has a session is left as it is even if playerInfo differs;
        // syncSessions must drop it first.
        if (reference !in sessions &&
            (!optOutDefault && receiver.optOutOption !in tracks ||
                    optOutDefault && receiver.optInOption in tracks)
        ) {
            val newSession = PlayerEventsReceiverSession(receiver)
            sessions[reference] = newSession
            // playerEvents must be set before collection starts, since collectPlaybackData does
            // nothing while it is null.
            newSession.playerEvents = playerInfo
            newSession.listener = receiver.createListener(playerInfo)
            // Collection is launched in the receiver's scope, so the job outlives this call.
            coroutineScope { newSession.collectPlaybackData() }
        }
    }

    internal suspend fun resumeAll() {
        sessions.values.forEach { session ->
            session.resume()
        }
    }

    // Detaches and drops every session whose player events are missing from the map or were replaced.
    internal fun syncSessions(playerEventsMap: Map<String, PlayerInfo>) {
        // filter tears down the changed entries and collects them, and their keys are removed
        // afterwards, so the map is not modified while it is being iterated.
        sessions.filter { entry ->
            val mapValue = playerEventsMap[entry.key]
            val sessionValue = entry.value
            // Uses PlayerInfo equality, so an equal but distinct PlayerInfo keeps its session.
            val hasChanged = mapValue == null || mapValue != sessionValue.playerEvents
            if (hasChanged) {
                with(sessionValue) {
                    playbackData = null
                    listener?.onDetach()
                    playerEvents = null
                    // Cancelling the job stops further onPlaybackDataChanged calls from the
                    // detached session.
                    job?.cancel()
                    job = null
                }
            }
            hasChanged
        }.let { removedMap ->
            sessions -= removedMap.keys
        }
    }
}
