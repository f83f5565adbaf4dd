package profile.state

/** The app's name and version as the sign-in service's client info reads them: the session's SessionInfo. */
typealias AppInfoProvider = SessionInfo

fun SessionInfo.appName(): String = appName

fun SessionInfo.appVersion(): String = appVersion
