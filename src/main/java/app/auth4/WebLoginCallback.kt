package app.auth4

/** The web login's callback under the name Auth0AuthManager builds it by. */
internal typealias WebLoginCallback = AuthResumeCallback
