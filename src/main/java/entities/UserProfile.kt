package entities

/** The session's active profile, under the name AccountRepository imports it by. */
typealias UserProfile = session.entities.Profile
