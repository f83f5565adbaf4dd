package session.api

/**
 * Told when the device goes on or off line.
 */
interface ConnectivityListener {
    fun setOnline(isActive: Boolean)
}
