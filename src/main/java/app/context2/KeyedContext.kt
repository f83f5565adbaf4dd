/*
 * Concrete ContextKeyed that passes its key function unchanged to the sealed base.
 */
package app.context2

class KeyedContext<T>(key: () -> T) : ContextKeyed<T>(key)
