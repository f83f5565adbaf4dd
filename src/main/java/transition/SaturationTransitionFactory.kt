/*
 * Glide transition factory: images from the memory cache appear with no animation, and any other
 * source animates the drawable's colour saturation from 0 to 1 over 300 ms through a ColorMatrix
 * filter, which is then removed.
 */
package transition

import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * The sign-in library's image transition (app/image2/ImageLoader): an image fetched from the
 * network fades in from grey to its full colour; one from memory shows at once.
 */
object SaturationTransitionFactory : TransitionFactory<Drawable> {
    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> =
        if (dataSource == DataSource.MEMORY_CACHE) NoTransition.get() else SaturationTransition

    private object SaturationTransition : Transition<Drawable> {
        override fun transition(current: Drawable, adapter: Transition.ViewAdapter): Boolean {
            // mutate keeps the colour filter off other drawables that share this one's constant
            // state.
            val drawable = current.mutate()
            adapter.setDrawable(drawable)
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                // Each frame sets a new filter, so at 0.5 the image is half way between grey and
                // full colour.
                addUpdateListener { drawable.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(it.animatedValue as Float) }) }
                // Clearing the filter at the end shows the drawable unfiltered, as saturation 1
                // would.
                doOnEnd { drawable.colorFilter = null }
                start()
            }
            // True tells Glide the transition has set the drawable itself.
            return true
        }
    }

    private fun ValueAnimator.doOnEnd(block: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) = block()
    })
}
