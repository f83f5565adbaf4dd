/*
 * A Logger2 for tests that drops every message below error level and keeps error messages as text
 * for assertions.
 */
package app.factory2

/** Logger2 for tests: keeps the error messages, prints nothing. */
class TestLogger : Logger2 {
    val errors = mutableListOf<String>()
    override fun log(message: String, vararg args: Any?) {}
    override fun d(message: String, vararg args: Any?) {}
    override fun debug(message: String, vararg args: Any?) {}
    override fun info(message: String, vararg args: Any?) {}
    override fun warn(message: String, vararg args: Any?) {}
    override fun e(message: String, vararg args: Any?) { errors += message }
    override fun error(message: String, vararg args: Any?) { errors += message }
    /**
     * Calls with a throwable store the message followed by the throwable's text, so a null message
     * in logError shows as "null: …".
     */
    override fun error(t: Throwable, message: String, vararg args: Any?) { errors += "$message: $t" }
    override fun logError(t: Throwable, message: String?) { errors += "$message: $t" }
}
