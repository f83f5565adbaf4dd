package listener

/**
 * A user action on the player's controls (a seek-bar move, for one) that the controls hand to
 * PlayerInfo.setListener, which passes it on to the session's user events.
 */
interface PlayerListener
