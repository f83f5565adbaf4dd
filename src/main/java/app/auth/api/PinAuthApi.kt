package app.auth.api

import android.content.Context
import app.library.LibraryApi

/**
 * Suspending members must be called from a coroutine; attachContext and clearState need not be.
 */
interface PinAuthApi : LibraryApi {
    fun attachContext(context: Context)
    suspend fun checkSetup(context: Context)
    suspend fun savePin(pin1:String, pin2:String)
    fun clearState()
    suspend fun fetchPin(): String?

    /** AuthUiApi.logoutPortal's name for attachContext: signs out of the sign-in service. */
    fun logout(context: Context) = attachContext(context)
}
