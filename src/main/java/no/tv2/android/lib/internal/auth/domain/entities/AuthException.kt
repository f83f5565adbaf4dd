package no.tv2.android.lib.internal.auth.domain.entities

/**
 * A sign-in failure reported to the SDK's error listener (a token that could not be recovered, a
 * failed migration).
 */
class AuthException(message: String, cause: Throwable?) : Exception(message, cause)
