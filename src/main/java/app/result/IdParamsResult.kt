/*
 * Result with an optional id and optional string-keyed params whose values may be null.
 */
package app.result

class IdParamsResult(
    override val id: String?,
    val params: Map<String, Any?>?
) : Identifiable
