/*
 * Throwable subclass for library errors, carrying a message and optional cause.
 */
package app.library

class LibraryException(
    message: String,
    cause: Throwable? = null,
    code: Int = 0
) : Throwable(message, cause)
