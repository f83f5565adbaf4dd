package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import coil.request.ImageRequest

/**
 * The contest photos' image requests: a short cross-fade. [orientation] is the photo's EXIF
 * orientation as the server reports it; Coil reads the orientation from the image file itself, so
 * the request needs no rotation of its own.
 */
fun imageRequestOptions(orientation: Int = 0): ImageRequest.Builder.() -> Unit = {
    crossfade(true)
}

/** [imageRequestOptions], remembered across recompositions for the same [rotation]. */
@Composable
fun rememberImageRequestBuilder(rotation: Int = 0): ImageRequest.Builder.() -> Unit =
    remember(rotation) { imageRequestOptions(rotation) }
