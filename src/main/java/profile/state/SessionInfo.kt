package profile.state

/**
 * Read-only view of the app's name, version and the user agent the SDK sends.
 */
interface SessionInfo {
    val appVersion: String
    val versionCode: Long
    val shortUserAgent: String

    /** The app's name, as the SDK's headers send it. */
    val appName: String

    /** The app header's name for [versionCode]. */
    val appCode: Long get() = versionCode
}
