package app.environment

/** The app info the SDK hands a library's builder, under the name ConfigPlugin gives it. */
typealias AppEnvironment = profile.state.SessionInfo
