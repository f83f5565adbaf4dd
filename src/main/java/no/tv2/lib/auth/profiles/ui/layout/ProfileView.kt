package no.tv2.lib.auth.profiles.ui.layout

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import dk.tallazo.android.stormgeo.R
import app.image2.ImageLoader
import java.util.Locale
import kotlin.math.abs

/**
 * View handling initials, text, color and image of a profile view.
 */
class ProfileView(context: Context, attrs: AttributeSet?) : RatioFrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var imageView: ImageView? = null
    private var initialsView: TextView? = null
    private var avatarPadding: Int = 0
    private var iconPadding: Int = 0
    private var showsAvatar: Boolean = false
    private var textSize: Float = 0.0f
    private var paint: Paint = Paint()

    var textToViewSizeRatio = 0.32f
    var iconPaddingRatio = 0f
    lateinit var imageLoader: ImageLoader


    /**
     * Set the view hinged to an avatar image.
     */
    fun setAvatar(avatarUrl: String) {
        showsAvatar = true
        ensureImageView().apply {
            // Set padding for a correct look
            setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding)
            scaleType = ImageView.ScaleType.FIT_CENTER
            imageLoader.load(this, avatarUrl)
        }
    }

    /**
     * Set the view to show the initials of the given name.
     * Can be inaccurate for various languages.
     */
    fun setInitials(name: String) {
        // Ensure that correct view is showing
        val textView = if (initialsView != null) {
            initialsView?.visibility = View.VISIBLE
            initialsView!!
        } else {
            // Created on the first call with the current textSize. That is 0 until the first
            // measure, and onMeasure then sets the real size.
            val circle = AppCompatTextView(context)
            circle.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.branding_text_alt))
                typeface = ResourcesCompat.getFont(context, R.font.tv2sanscondensedmedium)
            }.also { initialsView = it }
                .also(this::addView)
        }

        // Hide other views if they exist
        imageView?.visibility = View.GONE

        // Worked examples: "" gives "" and "a" gives "A". For "Olivia", neither "Oliv" nor "Ol" is
        // one glyph, so the result is "O". take counts UTF-16 chars, so a multi-char sequence that
        // the paint draws as one glyph is kept whole and not uppercased.
        textView.text = when {
            // Fallback to empty on empty names
            name.isEmpty() -> ""

            // Capitalize a single-character name
            name.length == 1 -> name.uppercase(Locale.getDefault())

            // Prefer several characters when the paint has a single glyph for them
            paint.hasGlyph(name.take(4)) -> name.take(4)
            paint.hasGlyph(name.take(2)) -> name.take(2)

            // Fallback to capitalizing single initial
            else -> name.take(1).uppercase(Locale.getDefault())
        }
    }

    /**
     * Make sure that the [ImageView] is the shown.
     * It hides the profile initials view if set.
     *
     * @return The created or existing [imageView]
     */
    private fun ensureImageView(): ImageView {
        if (imageView != null) {
            imageView?.visibility = View.VISIBLE
        } else {
            // Created lazily on first use and reused afterwards. Only one of the image and
            // initials views is visible at a time.
            imageView = AppCompatImageView(context).also(this::addView)
        }

        // Hide other views if they exist
        initialsView?.visibility = View.GONE

        return imageView!!
    }

    /** The image view, shown (the profile selector draws its edit and add icons in it). */
    fun iconView(): ImageView = ensureImageView().also { showsAvatar = false }

    fun setCircleBackground(@ColorInt circleColor: Int) {
        val circle = GradientDrawable()
        circle.setColor(circleColor)
        circle.shape = GradientDrawable.OVAL
        background = circle
    }

    /**
     * Make the profile view enlarged or not.
     * Animates the scale if view is not already states as either enlarged or not.
     */
    fun setEnlarged(enlarge: Boolean) {
        if (enlarge) {
            // The tolerance check keeps an already finished scale from restarting. A view caught
            // mid-animation starts a new animation from its current scaleX.
            if (!scaleX.eq(1.25f)) animateScale(1.25f)

        } else {
            if (!scaleX.eq(1.0f)) animateScale(1.0f)
        }
    }

    private fun animateScale(toScale: Float) {
        ValueAnimator.ofFloat(scaleX, toScale).apply {
            duration = 300
            // Both axes get the same value, so setEnlarged can check scaleX alone.
            addUpdateListener { anim -> scaleX = anim.animatedValue as Float; scaleY = anim.animatedValue as Float }
            start()
        }
    }

    // Equal within a small tolerance, or both NaN
    private fun Float.eq(other: Float): Boolean =
        if (!isNaN() && !other.isNaN()) abs(other - this) < 1e-5f else isNaN() && other.isNaN()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Sizes follow the measured width. At 100 px, avatarPadding is 20 px and, with the default
        // ratio 0.32, textSize is 32 px.
        avatarPadding = (measuredWidth * 0.2f).toInt()
        iconPadding = (measuredWidth * iconPaddingRatio).toInt()
        textSize = (measuredWidth * textToViewSizeRatio)

        // Set avatar or icon padding
        val imagePadding = if (showsAvatar) avatarPadding else iconPadding
        imageView?.setPadding(imagePadding, imagePadding, imagePadding, imagePadding)

        // Set text size relative to the measured width
        initialsView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}
