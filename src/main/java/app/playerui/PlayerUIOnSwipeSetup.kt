/*
 * Callbacks for the four swipe directions, each a no-op unless supplied.
 */
package app.playerui

data class PlayerUIOnSwipeSetup constructor(
    val onSwipeLeft: () -> Unit = {},
    val onSwipeRight: () -> Unit = {},
    val onSwipeTop: () -> Unit = {},
    val onSwipeBottom: () -> Unit = {}
)
