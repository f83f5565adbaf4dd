package app.library

/**
 * The analytics library's name for a library's configuration object.
 */
typealias LibraryExtra = LibraryConfig
