/*
 * Result with an optional id and an optional string-keyed data map whose values may be null.
 */
package app.result

class IdDataResult(
    override val id: String?,
    val data: Map<String, Any?>?
) : Identifiable
