package app.library

/**
 * A service API a library registers in the DependencyRegistry (UserService2), under the name its
 * file uses.
 */
typealias BaseService = SdkLibraryApi
