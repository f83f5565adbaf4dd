package app.coroutines

/** What SessionModule calls its dispatcher provider: the SDK session's manager. */
typealias DispatcherProvider = session.SessionManager
