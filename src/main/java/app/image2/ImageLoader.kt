/*
 * Loads an image URL into an ImageView through a Glide RequestManager, with a saturation
 * transition and 32-bit ARGB decoding.
 */
package app.image2

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Objects
import transition.SaturationTransitionFactory

class ImageLoader(
    val requestManager: RequestManager
) {

    interface ImageOptions<T>

    /**
     * Builds one request per call: the URL loaded as a Drawable, the SaturationTransitionFactory
     * transition, and ARGB_8888 for both the bitmap and GIF decoders. It then starts the request
     * into imageView, which replaces any earlier load on that view.
     */
    fun load(imageView: ImageView, url: String, options: ImageOptions<*>? = null, skipFade: Boolean = true) {
        val requestBuilder: RequestBuilder<Drawable> = requestManager.asDrawable()
            .load(url)
        val transitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions()
        transitionOptions.transition(SaturationTransitionFactory)
        val withTransition = requestBuilder.transition(transitionOptions)
        val format = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888
        Objects.requireNonNull(format, "Argument must not be null")
        /**
         * skipFade true caches on disk with DiskCacheStrategy.ALL, and false turns disk caching
         * off with NONE.
         */
        withTransition
            .apply(
                com.bumptech.glide.request.RequestOptions()
                    .set(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT, format)
                    .set(com.bumptech.glide.load.resource.gif.GifOptions.DECODE_FORMAT, format)
            )
            .diskCacheStrategy(if (skipFade) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
            .into(imageView)
    }

    companion object {
        private val imageApiUri: Uri = Uri.parse("https://cdn.example/imageapi/v2/img/")
    }
}
