/*
 * Sealed base for keyed contexts whose key is a function producing T rather than a stored value.
 */
package app.context2

sealed class ContextKeyed<T>(val key: () -> T)
