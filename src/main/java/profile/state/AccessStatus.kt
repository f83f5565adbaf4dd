/*
 * Two outcomes of an access check: allowed or kicked.
 */
package profile.state

enum class AccessStatus { ALLOWED, KICKED }
