/*
 * Styles a button from a Background. A solid background only tints the button, while a gradient
 * background gets a rounded gradient drawable inside a ripple. Every case then gets a text colour
 * selector chosen by textTheme, so other Background types change only the text colour.
 */
package app.widgets

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.widget.Button
import app.background.Background
import app.background.SdkThemes
import app.shape.RoundedGradientDrawable
import app.shape.RoundedGradientDrawable.Orientation
import app.theme.ThemeColors
import dk.tallazo.android.stormgeo.R

fun applyStyle(background: Background, button: Button) {
  val context = button.context

  if (background is Background.SolidBackground) {
    button.backgroundTintList = ColorStateList.valueOf(background.tintColor)
  } else if (background is Background.GradientBackground) {
    // The !! throws if the colour resource cannot be resolved.
    val colorStateList: ColorStateList = ThemeColors.getColorStateList(context, R.color.branding_white_25)!!
    val gradientDrawable = RoundedGradientDrawable(RoundedGradientDrawable.GradientState(Orientation.TOP_BOTTOM, null))
    // Each change is followed by marking the drawable dirty and invalidating it, so the drawable
    // rebuilds its gradient or path.
    gradientDrawable.gradientState.useLevel = true
    gradientDrawable.gradientIsDirty = true
    gradientDrawable.invalidateSelf()
    val cornerRadius = context.resources.getDimension(R.dimen.branding_button_corner_radius)
    val cornerState = gradientDrawable.gradientState
    // negative radii are clamped to zero and replace any per-corner radii
    cornerState.radius = if (cornerRadius < 0f) 0f else cornerRadius
    cornerState.radiusArray = null
    gradientDrawable.pathIsDirty = true
    gradientDrawable.invalidateSelf()
    val colors = intArrayOf(background.start, background.end)
    // Angles map in 45-degree steps to eight orientations, for example 90 to BOTTOM_TOP; any other
    // value, such as 100, keeps the TOP_BOTTOM set at construction.
    val orientation = when (background.angle) {
      0 -> Orientation.LEFT_RIGHT
      45 -> Orientation.BL_TR
      90 -> Orientation.BOTTOM_TOP
      135 -> Orientation.BR_TL
      180 -> Orientation.RIGHT_LEFT
      225 -> Orientation.TR_BL
      270 -> Orientation.TOP_BOTTOM
      315 -> Orientation.TL_BR
      else -> gradientDrawable.gradientState.orientation
    }
    gradientDrawable.gradientState.orientation = orientation
    gradientDrawable.gradientState.setGradientColors(colors)
    gradientDrawable.gradientIsDirty = true
    gradientDrawable.invalidateSelf()
    // Replaces the whole background; this path sets no tint list.
    button.background = RippleDrawable(colorStateList, gradientDrawable, null)
  }

  // Used as an expression, this when must cover every textTheme value.
  val textColor = when(background.textTheme) {
    SdkThemes.LIGHT_THEME -> R.color.branding_text_button_light_selector
    SdkThemes.DARK_THEME -> R.color.branding_text_button_dark_selector
  }

  button.setTextColor(ThemeColors.getColorStateList(context, textColor))
}
