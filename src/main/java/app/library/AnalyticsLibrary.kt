package app.library

/**
 * Marker type of a library's analytics API (the tracker other code looks up); it adds no members.
 */
interface AnalyticsLibrary : SdkLibraryApi
