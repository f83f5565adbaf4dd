package app.domain

/**
 * A use case run once per call: execute takes the input and returns the result.
 */
abstract class UseCase<P, R> {
    abstract suspend fun execute(params: P): R
}
