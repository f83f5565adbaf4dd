package state

/** The engine's player and ads loader holder, under the name the ads loader provider reads it with. */
typealias PlayerData = app.player.engine.ExoPlayerHolder
