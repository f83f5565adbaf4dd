/*
 * Wraps a value with a mutable flag marking whether it has been handled.
 */
package app.util

open class ConsumableEvent<out T>(val content: T) {
    var handled = false
}
