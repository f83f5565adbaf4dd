/*
 * Result carrying a possibly null error; its id is always null.
 */
package app.result

class ErrorResult(val error: Throwable?) : Identifiable {
    override val id: String? = null
}
