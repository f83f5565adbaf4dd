package app.playback2


data class DefaultPlaybackLicense(
    override val uri: String = "",
    override val licenseType: Int = 4,
    val licenseProvider: Int = 3,
    override val headers: List<LicenseHeader2>? = null
) : PlaybackLicense {
    /**
     * Rebuilt on each read; null names or values become empty strings, and a repeated name keeps
     * its last value.
     */
    override val headersMap: Map<String, String>? get() = headers?.associate { (it.name ?: "") to (it.value ?: "") }

    // Prints the names of licenseType and licenseProvider instead of their raw values
    override fun toString(): String =
        "DefaultPlaybackLicense(uri=$uri, licenseType=$licenseType, licenseProvider=$licenseProvider, headers=$headers)"
}
