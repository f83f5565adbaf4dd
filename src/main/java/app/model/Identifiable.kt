/*
 * Declares a single read-only Long id for types that expose an identifier.
 */
package app.model

interface Identifiable {
    val id: Long
}
