package utils

/** Matches an error against an exception type, looking through its chain of causes. */
object ExceptionMatcher {
    fun isInstanceOf(type: Class<out Throwable>, error: Throwable): Boolean =
        generateSequence(error) { it.cause.takeIf { cause -> cause !== it } }.any { type.isInstance(it) }
}
