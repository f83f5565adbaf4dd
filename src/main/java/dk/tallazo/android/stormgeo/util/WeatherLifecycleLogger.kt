package dk.tallazo.android.stormgeo.util

import androidx.lifecycle.LifecycleOwner
import app.factory2.Logger2
import no.tv2.android.lib.commontoolkit.utils.LifecycleLogger
import timber.log.Timber

/**
 * Use to avoid that all created fragments is tagged with LifecycleLogger (as logcat tag). This
 * way we can see individual fragment lifecycle states.
 */
internal class WeatherLifecycleLogger(
    private val lifecycleOwner2: LifecycleOwner,
    private val logger: Logger2
) : LifecycleLogger(lifecycleOwner2) {

    override fun logEvent(
        owner: LifecycleOwner,
        message: String
    ) {
        // The tag is set before every log call, so entries are labelled with the owner's class
        // name instead of LifecycleLogger.
        Timber.tag(lifecycleOwner2?.javaClass?.simpleName ?: "LifecycleLogger")
        logger.log(message)
    }
}
