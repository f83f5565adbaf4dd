package profile.state

/**
 * Read-only view of the app's version and the user agent the SDK sends.
 */
interface SessionInfo {
    val appVersion: String
    val versionCode: Long
    val shortUserAgent: String
}
