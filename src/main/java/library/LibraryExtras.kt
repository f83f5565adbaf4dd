package library

/** A library's install extras (its config), under the name Auth0Extension imports them by. */
typealias LibraryExtras = app.library.LibraryConfig
