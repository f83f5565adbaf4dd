/*
 * Device playback capabilities and limits. A computed alias exposes the clear-content DRM flag
 * under a plural name, and the companion offers a null placeholder and a default profile.
 */
package app.config

data class DeviceInfo(
        val model: String,
        val version: String,
        val widevineL3: Boolean,
        val filterHd: Boolean,
        val maxVideoHeight: Int?,
        val playbackFpsLimit: Int?,
        val allowUpdates: Boolean,
        val usePlayReady: Boolean,
        val registrationDisabled: Boolean,
        val support4k: Boolean,
        val ads: Boolean,
        val tunneling: Boolean,
        val forceAsyncBuffering: Boolean?,
        val syncCodecInteractions: Boolean,
        val useDrmSessionForClearContent: Boolean?
) {
    // The DRM session manager reads the setting under this name.
    val useDrmSessionsForClearContent: Boolean? get() = useDrmSessionForClearContent

    companion object {
        val emptyDevice: DeviceInfo? = null
        /**
         * Only allowUpdates, support4k and ads are true; the height and fps limits and
         * forceAsyncBuffering are null, and both strings are empty.
         */
        val defaultDevice = DeviceInfo("", "", false, false, null, null, true, false, false, true, true, false, null, false, false)
    }
}
