package gn

/** javax.inject's Provider, under the name the player's ads and domain files write it with. */
typealias a_2<T> = javax.inject.Provider<T>
