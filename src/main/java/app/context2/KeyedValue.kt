/*
 * Pairs a value with a KeyedContext of the same T, so the key's type and the value's type must
 * match.
 */
package app.context2

import y0.f_2

interface KeyedValue<T> : f_2.c_2 {
    val key: KeyedContext<T>
    val value: T
}
