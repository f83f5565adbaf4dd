/*
 * Contract for objects that undo their own registration when release is called.
 */
package app.widgets

interface Releasable {
  fun release()
}
