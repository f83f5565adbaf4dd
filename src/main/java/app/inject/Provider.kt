package app.inject

/** javax.inject's Provider, under the package SessionModule imports it from. */
typealias Provider<T> = javax.inject.Provider<T>
