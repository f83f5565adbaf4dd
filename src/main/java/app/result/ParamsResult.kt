/*
 * Result with params but no id, because id stays null for every instance.
 */
package app.result

class ParamsResult(val params: Map<String, Any?>?) : Identifiable {
    override val id: String? = null
}
