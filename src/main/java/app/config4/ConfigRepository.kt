/*
 * Declares the configuration reads the app relies on: a fetch step, a minimum-version check, typed
 * getters by ConfigKey, and JSON decoding with a caller-given serializer and fallback string.
 */
package app.config4

import kotlinx.serialization.KSerializer

interface ConfigRepository {
    fun fetchAndActivate()
    fun isVersionOutdated(currentVersion: String): Boolean
    fun getBoolean(key: ConfigKey): Boolean
    fun getString(key: ConfigKey, ignoreLineBreak: Boolean = false): String
    fun getLong(key: ConfigKey): Long
    fun getFloat(key: ConfigKey): Float
    fun <T> getSerializable(
        key: ConfigKey,
        serializer: KSerializer<T>,
        defaultValue: String,
    ): T
}
