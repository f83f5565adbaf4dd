package app.config4

import app.factory2.AppVersion
import app.factory2.Logger2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import json.a_2
import uh.b_2
import vh.e_2

class RemoteConfigRepository(
    private val logger: Logger2,
    private val json: a_2,
    private val remoteConfig: b_2,
    private val defaults: ConfigDefaults,
) : ConfigRepository {
    /**
     * Activation failures are only logged; the success result is ignored, so callers keep reading
     * whatever values are already active.
     */
    override fun fetchAndActivate() {
        remoteConfig.a()
            .g { message -> logger.log("RemoteConfig activation exception $message") }
            .e { _ -> }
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

    override fun getBoolean(key: ConfigKey): Boolean {
        val value = key.value
        val handler = remoteConfig.g
        // The activated value wins and reports its use; the default value is the fallback.
        val activatedValue = e_2.f(handler.c, value)
        if (activatedValue != null) {
            if (e_2.e.matcher(activatedValue).matches()) {
                handler.a(value, e_2.b(handler.c))
                return true
            }
            if (e_2.f.matcher(activatedValue).matches()) {
                handler.a(value, e_2.b(handler.c))
                return false
            }
        }
        // An activated value matching neither pattern falls through here instead of returning
        // false.
        val defaultValue = e_2.f(handler.d, value)
        if (defaultValue != null) {
            if (e_2.e.matcher(defaultValue).matches()) {
                return true
            }
            if (e_2.f.matcher(defaultValue).matches()) {
                return false
            }
        }
        // With no usable value in either source, the result is false.
        e_2.g(value, "Boolean")
        return false
    }

    override fun getLong(key: ConfigKey): Long {
        val value = key.value
        val handler = remoteConfig.g
        // The activated value wins and reports its use; the default value is the fallback.
        val activatedValue = e_2.e(handler.c, value)
        return if (activatedValue != null) {
            handler.a(value, e_2.b(handler.c))
            activatedValue
        } else {
            // Missing from both sources gives 0.
            e_2.e(handler.d, value) ?: run {
                e_2.g(value, "Long")
                0L
            }
        }
    }

    override fun getFloat(key: ConfigKey): Float {
        val value = key.value
        val handler = remoteConfig.g
        // The activated value wins and reports its use; the default value is the fallback.
        val activatedValue = e_2.c(handler.c, value)
        val doubleValue = if (activatedValue != null) {
            handler.a(value, e_2.b(handler.c))
            activatedValue
        } else {
            e_2.c(handler.d, value) ?: run {
                e_2.g(value, "Double")
                0.0
            }
        }
        // Read as a double and narrowed, so precision can drop; a default of 2.0 becomes 2.0f.
        return doubleValue.toFloat()
    }

    override fun getString(key: ConfigKey, ignoreLineBreak: Boolean): String {
        // An empty remote value counts as absent, so the default is used. The key must have a
        // String default, or the cast fails.
        val storedValue = remoteConfig.c(key.value)?.ifEmpty {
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
            json.b(
                serializer,
                remoteConfig.c(key.value)
            )
        } catch (_: SerializationException) {
            json.b(
                serializer,
                defaultValue
            )
        }
    }
}
