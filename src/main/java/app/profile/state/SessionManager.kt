package app.profile.state

/** The SDK session's manager, under the name ConfigPlugin imports it by. */
typealias SessionManager = session.SessionManager
