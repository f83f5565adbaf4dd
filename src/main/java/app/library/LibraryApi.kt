package app.library

/**
 * An API a library registers in the DependencyRegistry, under the name the sign-in files use.
 */
typealias LibraryApi = SdkLibraryApi

/**
 * A registered API that is told about events (ErrorListener), under the name its file uses.
 */
typealias Notifier = SdkLibraryApi
