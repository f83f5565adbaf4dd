package app.user

/**
 * The viewing-session controller's API (SessionController), under the name SessionModule
 * registers it by.
 */
typealias SessionApi = UserApiExtension
