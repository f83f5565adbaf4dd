/*
 * Implements the connectivity listener; setOnline takes the flag and does nothing with it.
 */
package app.session

import session.api.ConnectivityListener

class ConnectivityObserver : ConnectivityListener {
    override fun setOnline(isActive: Boolean) {

    }
}
