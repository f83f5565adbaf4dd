package app.inject

import javax.inject.Provider

/** A switching factory's input handed on as the provider type a constructor takes. */
@Suppress("UNCHECKED_CAST")
fun <T> Provider<*>.of(): Provider<T> = this as Provider<T>
