/*
 * Backs Kotlin property delegates with one SharedPreferences file per appId, named appId plus
 * "_prefs" and opened in private mode. The file is opened lazily on the first read or write
 * through any delegate. The inner delegate classes all reach that same file through their outer
 * instance. A read returns the delegate's default when the key is absent, and that default is
 * never written back.
 */
package app.prefs

import android.content.Context
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class PreferenceStore(
    private val context: Context,
    private val appId: String,
) {
    private val prefs: android.content.SharedPreferences by lazy {
        val prefsName = "${appId}_prefs"
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    inner class StringPreference(private val key: String, private val defaultValue: String = "") : ReadWriteProperty<Any, String> {
        override operator fun getValue(
            thisRef: Any,
            property: KProperty<*>,
        ): String = prefs.getString(key, defaultValue) ?: defaultValue

        override operator fun setValue(
            thisRef: Any,
            property: KProperty<*>,
            value: String,
        ) {
            // Each assignment runs its own edit block, which core-ktx applies asynchronously by
            // default rather than committing.
            prefs.edit { putString(key, value) }
        }
    }

    inner class IntPreference(private val key: String, private val defaultValue: Int = 0) : ReadWriteProperty<Any, Int> {
        /**
         * getInt throws ClassCastException if the key already holds a value of another type.
         */
        override operator fun getValue(
            thisRef: Any,
            property: KProperty<*>,
        ): Int = prefs.getInt(key, defaultValue)

        override operator fun setValue(
            thisRef: Any,
            property: KProperty<*>,
            value: Int,
        ) {
            prefs.edit { putInt(key, value) }
        }
    }

    inner class BooleanPreference(private val key: String, private val defaultValue: Boolean = false) : ReadWriteProperty<Any, Boolean> {
        override operator fun getValue(
            thisRef: Any,
            property: KProperty<*>,
        ): Boolean = prefs.getBoolean(key, defaultValue)

        override operator fun setValue(
            thisRef: Any,
            property: KProperty<*>,
            value: Boolean,
        ) {
            prefs.edit { putBoolean(key, value) }
        }
    }
}
