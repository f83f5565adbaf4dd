package app.tracking

/** PlayerApiFeature's name for the session manager its builder gets from the SDK. */
typealias Tracker = session.SessionManager
