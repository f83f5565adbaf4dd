package fr

/** The sign-in library's clock, named from this package by app/user2. */
typealias Clock = app.time.Clock
