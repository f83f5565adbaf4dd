package app.library

/**
 * Marker type of an API that a library registers in the DependencyRegistry; it is looked up by
 * its class.
 */
interface SdkLibraryApi
