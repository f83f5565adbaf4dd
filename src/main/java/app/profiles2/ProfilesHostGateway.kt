package app.profiles2

import android.content.Context
import timber.log.Timber

/**
 * The weather app's gateway for ProfilesCoreLibrary (registered with it in the SDK session): the
 * app keeps no state of its own for the profile screens, it only logs where they attach.
 */
class ProfilesHostGateway : ProfilesGateway {
    override fun attachToContext(context: Context) = Timber.d("Profiles attached to %s", context)

    override fun detachFromContext(context: Context) = Timber.d("Profiles detached from %s", context)
}
