package app.multistream.api

import app.library.LibraryApi

/**
 * Marker interface: a distinct type with nothing added to LibraryApi.
 */
interface MultistreamPresentationApi : LibraryApi
