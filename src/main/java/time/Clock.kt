package time

/** The sign-in library's clock, named from this package by sumo/mappers. */
typealias Clock = app.time.Clock
