package profile.state

/** The SDK session's manager, under the name AuthInterceptor imports it by. */
typealias SessionManager = session.SessionManager
