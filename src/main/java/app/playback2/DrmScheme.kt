package app.playback2

/**
 * The DRM scheme of a license; a license carries it as its number (PlaybackLicense.licenseType),
 * counted from 1 in this order, as the license parser (app.asset.DrmInfoMapper) numbers the play
 * answer's types: FairPlay 1, Widevine 2, PlayReady 3, any other 4.
 */
enum class DrmScheme {
    FAIR_PLAY,
    WIDEVINE,
    PLAY_READY,
    OTHER
}
