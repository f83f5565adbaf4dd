/*
 * Hands out an ImageLoader for a fragment; ImageApiPlugin registers the implementation.
 */
package app.image2

import androidx.fragment.app.Fragment
import app.library.LibraryApi

interface ImageLoaderApi : LibraryApi {
    fun loaderFor(fragment: Fragment): ImageLoader
}
