package app.mappers

import android.content.Context
import android.net.ConnectivityManager
import app.network.NetworkMonitor
import javax.inject.Provider
import session.SessionManager

/*
 * The two factories NetworkApiModule wires its graph with, written as Dagger writes a component's
 * factories: each get() builds one binding from the providers it was given.
 */

/** [kind] 4: the connectivity controller, which reports to the session's connectivity listener. */
class NetworkControllerServiceProvider(
    private val context: Provider<Context>,
    private val sessionManager: Provider<SessionManager>,
    kind: Int,
) : Provider<Any> {
    override fun get(): Any = NetworkMonitor(context.get(), sessionManager.get())
}

/** [kind] 6: the system's connectivity manager, which reads the current network. */
class ConnectivityManagerApiProvider(private val context: Provider<Context>, kind: Int) : Provider<Any> {
    override fun get(): Any = context.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
