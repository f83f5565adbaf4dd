package app.inject

/**
 * The player's name for a supplier of an instance built elsewhere.
 */
typealias InstanceSupplier<T> = javax.inject.Provider<T>
