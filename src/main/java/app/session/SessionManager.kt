package app.session

/**
 * The SDK session's manager, under the name the sign-in library imports it by.
 */
typealias SessionManager = session.SessionManager
