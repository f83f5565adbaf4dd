package app.playback2

/**
 * licenceUri is separate from license and is not exposed through PlaybackInfoItem.
 */
data class DefaultPlaybackInfoItem(
    override val url: String? = null,
    val licenceUri: String? = null,
    override val license: PlaybackLicense? = null
) : PlaybackInfoItem
