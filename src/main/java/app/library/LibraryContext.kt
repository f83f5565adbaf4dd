package app.library

/**
 * The configuration object a library's install receives, under the name some libraries give it;
 * null when the library was added without one.
 */
typealias LibraryContext = LibraryConfig?
