package player.playback.events

import app.library.LibraryConfig

/**
 * In the player library's configuration: the player's analytics counts only a player that opts in
 * (PlaybackOption.OptIn among its event options); without it, every player that does not opt out.
 */
object OptOutByDefault : LibraryConfig
