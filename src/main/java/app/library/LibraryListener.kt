package app.library

/**
 * A listener that the app hands to the SDK session, found there by its type like any library API.
 */
interface LibraryListener : SdkLibraryApi
