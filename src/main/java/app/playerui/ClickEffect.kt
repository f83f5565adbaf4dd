/*
 * Visual feedback on a button press: none, or a ripple.
 */
package app.playerui

sealed class ClickEffect {
    object ClickEffectNone : ClickEffect()

    object ClickEffectRipple : ClickEffect()
}
