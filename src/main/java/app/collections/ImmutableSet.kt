package app.collections

/**
 * A read-only [Set].
 */
interface ImmutableSet<out E> : Set<E>
