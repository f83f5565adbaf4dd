package library

/** The SDK library types under the package some libraries import them from (app.library's). */
typealias LibraryConfig = app.library.LibraryConfig
typealias SdkLibraryApi = app.library.SdkLibraryApi
