package app.auth.credentials

import app.coroutines.AppCoroutineDispatchers
import app.error.ErrorListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex

internal class AuthContext(
    val credentialsManager: t7.c_2,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
    val errorHandler: ErrorListener?
) {
    /**
     * This mutex is shared by every getAuthToken call on this context, which serializes credential
     * requests.
     */
    val mutex = Mutex()

    /** Auth0AuthManager's names: the dispatchers (io, the IO dispatcher) and the access token (getAuthToken). */
    val dispatchers: Dispatchers get() = Dispatchers(appCoroutineDispatchers.ioDispatcher)

    class Dispatchers(val io: CoroutineDispatcher)

    suspend fun awaitAccessToken(): String? = getAuthToken()
}
