/*
 * Tracks whether the device has internet access and publishes changes. Each refresh checks the
 * network-state permission, reads the active network's capabilities (falling back to the
 * deprecated network info if that throws), pushes the result to the session's network reporter and
 * emits on the relay only when the value changed. The constructor refreshes once; start refreshes
 * again and registers a connectivity broadcast receiver that refreshes on each broadcast, and stop
 * unregisters it.
 */
package app.network

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import com.jakewharton.rxrelay2.BehaviorRelay
import session.SessionManager
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class NetworkMonitor @Inject constructor(private val context: Context, private val session: SessionManager) :
    NetworkStatus {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Starts at true to match the initial connected value, so only a later change to false is
     * emitted.
     */
    private val connectivitySubject: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    private val started = AtomicBoolean(false)

    private var connected: Boolean = true

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refresh()
        }
    }

    init {
        refresh()
    }

    private fun refresh() {
        val prev = connected
        connected = if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission connectivity can't be checked, so assume connected.
            true
        } else {
            try {
                val network = connectivityManager.activeNetwork
                val caps = connectivityManager.getNetworkCapabilities(network)
                caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } catch (se: SecurityException) {
                @Suppress("DEPRECATION")
                hasActiveNetworkInfo()
            }
        }
        session.networkReporter().update(connected)
        // The reporter gets every result, but the relay only gets changes: true then true emits
        // nothing, and true then false emits false.
        if (prev != connected) connectivitySubject.accept(connected)
    }

    @Suppress("DEPRECATION")
    private fun hasActiveNetworkInfo(): Boolean {
        val info = connectivityManager.activeNetworkInfo
        return info != null && info.isConnectedOrConnecting
    }

    /**
     * Reads the live active network on each call instead of the cached connected flag, and gives
     * false when there are no capabilities.
     */
    override fun isWifi(): Boolean {
        val network = connectivityManager.activeNetwork
        val caps = connectivityManager.getNetworkCapabilities(network)
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    override fun isConnected(): Boolean {
        return connected
    }

    override fun start() {
        // getAndSet makes repeated start calls do nothing until stop clears the flag, so the
        // receiver is not registered twice.
        if (started.getAndSet(true)) return
        refresh()
        try {
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } catch (e: Exception) {
            Timber.tag("NetworkController").e(e)
        }
    }

    override fun stop() {
        // Unregistering a receiver that is not registered throws, and the catch logs that instead
        // of failing.
        started.set(false)
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.tag("NetworkController").e(e)
        }
    }
}
