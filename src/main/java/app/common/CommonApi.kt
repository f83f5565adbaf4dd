package app.common

/**
 * Marker type of a library's component builder, handed to the callback that install receives so
 * the common dependencies can be set on it.
 */
interface CommonApi
