package app.library

/**
 * A library's configuration that carries what the library's screens publish to or read from; the
 * library narrows events to its own type (AuthUiEvents: the sign-in screens' labels).
 */
interface EventPublisher<T> : LibraryConfig {
    val events: Any
}
