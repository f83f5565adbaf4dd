package app.playback2

/**
 * licenceUri is separate from license and is not exposed through PlaybackInfoItem.
 */
data class DefaultPlaybackInfoItem(
    override val url: String? = null,
    val licenceUri: String? = null,
    override val license: PlaybackLicense? = null
) : PlaybackInfoItem {
    /** In the argument names the playback parser passes (the license first, to tell the two apart). */
    constructor(license: PlaybackLicense?, url: String?, licenseUrl: String?) : this(url, licenseUrl, license)
}
