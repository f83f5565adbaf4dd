package app.appinfo

/** The app info the SDK hands SessionModule's builder. */
typealias AppInfo = profile.state.SessionInfo
