/*
 * Gives each fragment an ImageLoader backed by a Glide RequestManager. On first use it also
 * prepends SumoImageModelLoader to Glide's registry, so SumoImageUrl models are tried by that
 * loader ahead of the others.
 */
package app.image2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.RequestManager
import java.io.InputStream
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.util.Util

class FragmentImageLoaderProvider : ImageLoaderApi {
    val registered = AtomicBoolean(false)

    override fun loaderFor(fragment: Fragment): ImageLoader {
        val applicationContext = fragment.requireContext().applicationContext

        // Puts the SumoImageUrl loader in front of the registered model loaders, once per process
        if (!registered.getAndSet(true)) {
            // getAndSet flips the flag in one atomic step, so only the first caller, across all
            // threads, runs this registration.
            val registry: Registry = Glide.get(applicationContext).registry
            val factory = SumoImageModelLoader.Factory()
            registry.prepend(SumoImageUrl::class.java, InputStream::class.java, factory)
        }

        // Reading context fails fast with an exception when the fragment is not attached, before
        // any Glide work starts.
        val context: Context = fragment.context
            ?: throw NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
        val retriever: RequestManagerRetriever = Glide.get(context).requestManagerRetriever
        Objects.requireNonNull(fragment.context, "You cannot start a load on a fragment before it is attached or after it is destroyed")
        // When Util.h() holds, the manager comes from the application context and is not tied to
        // this fragment.
        val requestManager: RequestManager = if (Util.isOnBackgroundThread()) {
            // Off the main thread the manager is taken from the application context, so its loads
            // do not follow this fragment's lifecycle.
            retriever.get(fragment.context!!.applicationContext)
        } else {
            val fragmentManager: FragmentManager = fragment.childFragmentManager
            // On the main thread Glide gives a manager bound to this fragment, which pauses and
            // clears its loads along with the fragment.
            retriever.get(fragment)
        }
        return ImageLoader(requestManager)
    }
}
