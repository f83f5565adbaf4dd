/*
 * Outcome that is either a success or an error, each carrying a message string.
 */
package consent

sealed class Result {

    abstract val message: String

    data class Success(override val message: String) : Result()

    data class Error(override val message: String) : Result()
}
