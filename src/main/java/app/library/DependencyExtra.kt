package app.library

/**
 * The player library's name for a library's configuration object.
 */
typealias DependencyExtra = LibraryConfig
