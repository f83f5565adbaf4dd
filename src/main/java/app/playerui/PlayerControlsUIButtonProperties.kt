/*
 * Holds how a player control button looks and reacts: size, background, padding, spacing, click
 * effect, optional animator and tint.
 */
package app.playerui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * Every field has a default, so the no-argument form gives no click effect, no background and zero
 * padding.
 */
data class PlayerControlsUIButtonProperties(
    val size: Pair<Int, Int>? = null,
    val background: Drawable? = null,
    val drawablePadding: Int = 0,
    val horizontalSpacing: Int = 0,
    val onClickEffect: ClickEffect = ClickEffect.ClickEffectNone,
    val clickAnimatorResource: Int? = null,
    val imageTintList: ColorStateList? = null
) {
    // PlayerUseCase's form of the button properties.
    constructor(
        size: Pair<Int, Int>?,
        background: Drawable?,
        padding: Int,
        horizontalPadding: Int,
        effect: ClickEffect,
        tint: ColorStateList?
    ) : this(size, background, padding, horizontalPadding, effect, null, tint)
}
