/*
 * Stateless no-op click handler, used as LightThemeIntro's default handleClick.
 */
package app.forecast3

object EmptyClickAction : () -> Unit {
    override fun invoke() {
    }
}
