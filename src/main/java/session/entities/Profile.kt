/*
 * Contract for a profile exposing avatar, name, restriction flag, sort order and color.
 */
package session.entities

interface Profile {
    val id: String
    val avatar: Avatar
    val name: String
    val isRestricted: Boolean
    val imageUrl: Boolean
    val sortOrder: Int
    val color: Int
}
