package app.library

/**
 * The name a library API the player asks the registry for stands under.
 */
typealias BaseLibrary = SdkLibraryApi
