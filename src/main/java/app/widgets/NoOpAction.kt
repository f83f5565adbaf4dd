/*
 * Zero-argument function object that does nothing, for actions left empty.
 */
package app.widgets

object NoOpAction : () -> Unit {
  override fun invoke() = Unit
}
