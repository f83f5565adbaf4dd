/*
 * Marks the multistream presentation API as a library API and adds no members.
 */
package app.multistream.api

import app.library.SdkLibraryApi as LibraryApi

interface MultistreamPresentationApi : LibraryApi
