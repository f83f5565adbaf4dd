/*
 * Result that carries only an optional id and no payload.
 */
package app.result

class IdResult(override val id: String?) : Identifiable
