package app.image2

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import f8.k_2
import java.util.Objects
import transition.SaturationTransitionFactory

/**
 * All loads go through the given RequestManager.
 */
class ImageLoader(
    val requestManager: RequestManager
) {

    interface ImageOptions<T>

    /**
     * Each call builds a new Drawable request. With skipFade, k_2.a is used, otherwise k_2.b.
     */
    fun load(imageView: ImageView, url: String, options: ImageOptions<*>? = null, skipFade: Boolean = true) {
        val requestBuilder = RequestBuilder(requestManager.glide, requestManager, Drawable::class.java, requestManager.context)
            .load(url)
        val transitionOptions = o8.d_2()
        transitionOptions.transitionFactory = SaturationTransitionFactory
        val withTransition = requestBuilder.transition(transitionOptions)
        val format = d8.b_2.PREFER_ARGB_8888
        Objects.requireNonNull(format, "Argument must not be null")
        /**
         * The same ARGB_8888 preference is set under two option keys, m8.k_2.f and q8.g_2.a.
         */
        withTransition
            .apply(
                v8.g_2()
                    .k(m8.k_2.f, format)
                    .k(q8.g_2.a, format)
            )
            .d(if (skipFade) k_2.a else k_2.b)
            .into(imageView)
    }

    companion object {
        private val imageApiUri: Uri = Uri.parse("https://cdn.example/imageapi/v2/img/")
    }
}
