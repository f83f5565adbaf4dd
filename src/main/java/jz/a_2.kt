package jz

import timber.log.Timber

/** Timber under the obfuscated names the sign-in service's files log with: a.a a debug message, a.b and a.e an error. */
class a_2 private constructor() {
    object a {
        fun a(message: String) = Timber.d(message)

        fun b(error: Throwable) = Timber.e(error)

        fun e(error: Throwable) = Timber.e(error)
    }
}
