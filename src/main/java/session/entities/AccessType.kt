/*
 * Four access type constants, with NONE as the first in declaration order.
 */
package session.entities

enum class AccessType {
    NONE,
    AVOD,
    SVOD,
    HVOD
}
