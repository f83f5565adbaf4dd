/*
 * Default onCreated hook that ignores the root layout it receives.
 */
package app.player.ui

import player.ui.PlayerUIRootLayout

internal object NoOpAction : (PlayerUIRootLayout) -> Unit {
    override fun invoke(p1: PlayerUIRootLayout) = Unit
}
