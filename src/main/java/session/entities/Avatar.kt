/*
 * Contract for an avatar exposing an id, an image URL and a sort order.
 */
package session.entities

interface Avatar {
    val id: String
    val imageUrl: String
    val sortOrder: Int
}
