/*
 * Host callbacks that let the profiles library attach to and detach from an Android Context.
 */
package app.profiles2

import android.content.Context
import library.LibraryGateway

/**
 * Gateway required by [ProfilesCoreLibrary].
 */
interface ProfilesGateway : LibraryGateway {
    fun attachToContext(context: Context)

    fun detachFromContext(context: Context)
}
