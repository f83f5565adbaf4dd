package profile.state

/** The app info a library's component depends on, under the name NetworkApiModule gives it. */
typealias ComponentDependency = SessionInfo
