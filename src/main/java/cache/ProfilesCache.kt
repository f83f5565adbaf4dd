/*
 * Opens the private "profiles_cache" preferences file lazily, on first access, and hands it out
 * through getPreferences; the injected codec is not used here.
 */
package cache

import android.content.Context
import android.content.SharedPreferences
import app.codec.ValueCodec

class ProfilesCache(
    private val context: Context,
    private val json : ValueCodec
) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "profiles_cache",
            Context.MODE_PRIVATE
        )
    }
    // AccountRepository's access to the profile flags it keeps.
    @JvmName("sharedPreferences")
    fun getPreferences(): SharedPreferences = preferences
}
