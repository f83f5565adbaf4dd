package app.playback2

/**
 * The DRM scheme of a license; a license carries it as its number (PlaybackLicense.licenseType),
 * counted from 1.
 */
enum class DrmScheme {
    PLAY_READY,
    WIDEVINE
}
