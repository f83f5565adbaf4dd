package app.factory2

/**
 * The app's logger. Messages may carry format arguments (String.format style); the error forms take
 * the throwable first.
 */
interface Logger2 {
    fun log(message: String, vararg args: Any?)

    fun d(message: String, vararg args: Any?)

    fun debug(message: String, vararg args: Any?)

    fun info(message: String, vararg args: Any?)

    fun warn(message: String, vararg args: Any?)

    fun warn(throwable: Throwable, message: String) = warn("$message: $throwable")

    fun e(message: String, vararg args: Any?)

    fun error(message: String, vararg args: Any?)

    fun error(throwable: Throwable, message: String, vararg args: Any?)

    fun logError(t: Throwable, message: String? = null)
}
