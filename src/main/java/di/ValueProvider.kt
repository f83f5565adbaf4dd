package di

/**
 * The player's name for an injected provider.
 */
typealias ValueProvider<T> = javax.inject.Provider<T>
