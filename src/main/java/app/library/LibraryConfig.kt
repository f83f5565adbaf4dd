package app.library

/**
 * Marker type of the configuration object a library receives in install; each library checks for
 * its own type.
 */
interface LibraryConfig
