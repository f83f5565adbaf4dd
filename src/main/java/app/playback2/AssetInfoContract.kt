package app.playback2

/**
 * Marker for the extra information a playback process adds to [PlaybackData] (offline info, ad
 * info, start position, analytics, live metadata...).
 */
interface AssetInfoContract
