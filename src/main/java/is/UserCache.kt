package `is`

/** The user cache, named from this package by app/user2. */
typealias UserCache = cache.UserCache
