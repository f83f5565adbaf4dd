package app.library

/** A library's component that other libraries look up in the registry by its interface type. */
interface Component : SdkLibraryApi
