/*
 * Provides the private SharedPreferences file named by ConfigStore.PREFERENCES.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.configstore.ConfigStore
import javax.inject.Provider

/** The SDK config's preferences file. */
class PreferencesFactory private constructor(private val context: Provider<Context>) : Provider<SharedPreferences> {
    /**
     * Each call reads the context from its provider again and opens the file by name.
     */
    override fun get(): SharedPreferences =
        context.get().getSharedPreferences(ConfigStore.PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        // Builds the factory from Java callers as a static method.
        @JvmStatic
        fun create(context: Provider<Context>) = PreferencesFactory(context)
    }
}
