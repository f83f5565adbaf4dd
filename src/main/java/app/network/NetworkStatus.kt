/*
 * A startable source of current connectivity and of whether the active transport is Wi-Fi.
 */
package app.network

import app.library.Startable

interface NetworkStatus : Startable {
    fun isConnected() : Boolean
    fun isWifi() : Boolean
}
