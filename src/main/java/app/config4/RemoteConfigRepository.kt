package app.config4

import app.factory2.AppVersion
import app.factory2.Logger2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json

class RemoteConfigRepository(
    private val logger: Logger2,
    private val json: Json,
    private val remoteConfig: FirebaseRemoteConfig,
    private val defaults: ConfigDefaults,
) : ConfigRepository {
    /**
     * Activation failures are only logged; the success result is ignored, so callers keep reading
     * whatever values are already active.
     */
    override fun fetchAndActivate() {
        remoteConfig.fetchAndActivate()
            .addOnFailureListener { message -> logger.log("RemoteConfig activation exception $message") }
            .addOnSuccessListener { _ -> }
    }

    /**
     * An unparsable current or minimum version counts as not outdated, so bad config cannot lock
     * users out.
     */
    override fun isVersionOutdated(currentVersion: String): Boolean {
        return try {
            val defaultVersion = AppVersion.ZERO
            val current = AppVersion.parse(currentVersion)
            // Read raw with ignoreLineBreak so a '|' is never turned into a line break before
            // parsing.
            val rcVersion = AppVersion.parse(getString(ConfigKey.MINIMUM_VERSION_REQUIRED, true))
            logger.log("currentVersion: $current , rcVersion: $rcVersion")

            current < rcVersion
        } catch (_: IllegalArgumentException) {
            false
        }
    }

    // The activated value wins; an activated value that is no boolean falls back to the default
    // value, and with no usable value in either source the result is false.
    override fun getBoolean(key: ConfigKey): Boolean = remoteConfig.getBoolean(key.value)

    // The activated value wins; the default value is the fallback. Missing from both sources gives 0.
    override fun getLong(key: ConfigKey): Long = remoteConfig.getLong(key.value)

    override fun getFloat(key: ConfigKey): Float {
        // The activated value wins; the default value is the fallback, then 0.
        val doubleValue = remoteConfig.getDouble(key.value)
        // Read as a double and narrowed, so precision can drop; a default of 2.0 becomes 2.0f.
        return doubleValue.toFloat()
    }

    override fun getString(key: ConfigKey, ignoreLineBreak: Boolean): String {
        // An empty remote value counts as absent, so the default is used. The key must have a
        // String default, or the cast fails.
        val storedValue = remoteConfig.getString(key.value).ifEmpty {
            null
        } ?: defaults.values[key.value] as String

        // Line breaks are stored as '|'
        return if (ignoreLineBreak) storedValue else storedValue.replace("|", "\n")
    }

    override fun <T> getSerializable(
        key: ConfigKey,
        serializer: KSerializer<T>,
        defaultValue: String,
    ): T {
        return try {
            json.decodeFromString(
                serializer,
                remoteConfig.getString(key.value)
            )
        } catch (_: SerializationException) {
            json.decodeFromString(
                serializer,
                defaultValue
            )
        }
    }
}
