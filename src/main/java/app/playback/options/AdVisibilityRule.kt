/*
 * Two ad visibility settings: a fixed default, or a custom rule.
 */
package app.playback.options

sealed class AdVisibilityRule : PlayerSetting {
    object DefaultRule : AdVisibilityRule()
    /**
     * The wrapped rule may be null or another rule, including another CustomRule.
     */
    data class CustomRule(val adVisibilityRule: AdVisibilityRule? = null) : AdVisibilityRule()
}
