package library

/** A library's configuration (app.library.LibraryConfig) under the name ProfilesGateway extends. */
typealias LibraryGateway = app.library.LibraryConfig
