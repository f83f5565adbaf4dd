package app.player.extensions

/**
 * An extension of the player session that PlayerOptions names; PlayerUseCase asks for the default.
 */
sealed class PlayerExtension {
    object Default : PlayerExtension()
}
