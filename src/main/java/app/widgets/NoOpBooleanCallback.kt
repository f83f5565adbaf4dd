/*
 * Boolean callback that ignores its argument; it is ErrorTextWatcher's default onChanged.
 */
package app.widgets

internal object NoOpBooleanCallback : (Boolean) -> Unit {
  override fun invoke(ignored: Boolean) = Unit
}
