/*
 * Is an immutable record of the registered players keyed by reference, held as EmptyState, Single
 * or Multi. add and remove return new states rather than changing the receiver, which suits
 * StateFlow updates compared by equality. Adding to EmptyState gives Single, and adding a
 * different reference to Single gives Multi. Removal that leaves exactly one entry in Multi gives
 * Single again.
 */
package app.player.events

import player.playback.events.PlayerInfo

public sealed class ReceiverState {

    internal abstract fun add(reference: String, playerEvents: PlayerInfo): ReceiverState

    internal abstract fun remove(reference: String): ReceiverState

    // The engine removes its events under this name.
    internal fun without(reference: String): ReceiverState = remove(reference)

    object EmptyState : ReceiverState() {
        override fun add(
            reference: String,
            playerEvents: PlayerInfo
        ): ReceiverState = Single(reference, playerEvents)

        override fun remove(reference: String): ReceiverState = EmptyState
    }

    data class Single(
        val reference: String,
        val playerEvents: PlayerInfo
    ) : ReceiverState() {
        override fun add(
            reference: String,
            playerEvents: PlayerInfo
        ): ReceiverState = if (this.reference == reference) {
            Single(reference, playerEvents)
        } else {
            Multi(
                mapOf(
                    this.reference to this.playerEvents,
                    reference to playerEvents
                )
            )
        }

        /**
         * Returns EmptyState when the held reference is removed; another reference leaves this
         * state as it is, as Multi keeps absent keys.
         */
        override fun remove(reference: String): ReceiverState = if (this.reference == reference) EmptyState else this

    }

    data class Multi(val playerEventsSet: Map<String, PlayerInfo>) : ReceiverState() {
        override fun add(
            reference: String,
            playerEvents: PlayerInfo
        ): ReceiverState {
            return Multi(
                if (playerEventsSet.isEmpty()) {
                    mapOf(reference to playerEvents)
                } else {
                    playerEventsSet.toMutableMap().apply {
                        put(reference, playerEvents)
                    }
                }
            )
        }

        override fun remove(reference: String): ReceiverState {
            // Copies the map, so this state's own map is never altered.
            val finalMap = playerEventsSet.toMutableMap().apply {
                remove(reference)
            }.toMap()

            // Example: removing b from {a, b, c} gives Multi{a, c}, and removing a from {a, b}
            // gives Single(b). Removing an absent key from a two-entry Multi returns an equal
            // Multi, and a result with no entries stays Multi rather than becoming EmptyState.
            return if (finalMap.size == 1) {
                return Single(
                    reference = finalMap.keys.first(),
                    playerEvents = finalMap.values.first()
                )
            } else {
                Multi(finalMap)
            }
        }
    }
}

// The events' collector reads the players' map under this name.
internal val ReceiverState.Multi.playerEventsMap: Map<String, PlayerInfo> get() = playerEventsSet
