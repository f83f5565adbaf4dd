package qi

/** javax.inject's Provider, under the name the sign-in and player libraries write it with. */
typealias a_2<T> = javax.inject.Provider<T>
