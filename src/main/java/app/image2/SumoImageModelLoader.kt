/*
 * Lets Glide fetch SumoImageUrl models by turning each one into its url string and passing the
 * stream load to Glide's own GlideUrl loader.
 */
package app.image2

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class SumoImageModelLoader(
    concreteLoader: ModelLoader<GlideUrl, InputStream>
) : com.bumptech.glide.load.model.stream.BaseGlideUrlLoader<SumoImageUrl>(concreteLoader) {
    /**
     * Accepts every SumoImageUrl, so no such model falls through to the loaders behind it.
     */
    override fun handles(model: SumoImageUrl) = true

    /** The address the image is fetched from: the model's own. */
    override fun getUrl(model: SumoImageUrl, width: Int, height: Int, options: Options): String = model.url

    class Factory : ModelLoaderFactory<SumoImageUrl, InputStream> {
        /**
         * The wrapped loader comes from the registry, so fetching uses whichever
         * GlideUrl-to-InputStream loader is registered there.
         */
        override fun build(multiFactory: MultiModelLoaderFactory) =
            SumoImageModelLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

        override fun teardown() {
        }
    }
}
