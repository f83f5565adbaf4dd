/*
 * Stream license: uri, type, and headers as a list and a map.
 */
package app.playback2

interface PlaybackLicense {
    val headers: List<LicenseHeader2>?
    val uri: String
    val headersMap: Map<String, String>?
    val licenseType: Int
}
