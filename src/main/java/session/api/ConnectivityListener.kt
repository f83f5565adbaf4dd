package session.api

/**
 * Told when the device goes on or off line.
 */
interface ConnectivityListener {
    fun setOnline(isActive: Boolean)

    /** The connectivity controller's name for [setOnline]. */
    fun update(isActive: Boolean) = setOnline(isActive)
}
