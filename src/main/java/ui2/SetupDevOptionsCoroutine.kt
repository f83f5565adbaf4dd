/*
 * Reads the dev options on the IO dispatcher. When forceEnLang is set, it switches to the main
 * dispatcher, makes en-US the process default locale and applies it as the activity's override
 * configuration.
 */
package ui2

import android.content.res.Configuration
import dk.tallazo.android.stormgeo.NavHostActivity
import kotlinx.coroutines.withContext
import java.util.Locale

suspend inline fun setupDevOptionsCoroutine(activity: NavHostActivity) = withContext(activity.dispatchers.ioDispatcher) {

    // Forces the en-US locale on the activity when the dev option is set
    if (activity.preferences.devOptions.forceEnLang)
    withContext(activity.dispatchers.mainDispatcher) {
        activity.logger.log("DEV - enabling 'forceEnLang'")
        Locale("en", "US").also {
            Locale.setDefault(it)
            Configuration().apply {
                setLocale(it)
                // Android accepts an override configuration only before the activity's resources
                // are first used, so this must run early in the activity's setup.
                activity.applyOverrideConfiguration(this)
            }
        }
    }
}
