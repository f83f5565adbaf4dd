/*
 * Holds the state and fixed resources for drawing a list of profile selections. These include the
 * items, the edit and ready flags, a tinted edit icon, an add icon, and dp sizes converted to
 * pixels. Icons and sizes are set once in init. Taps are reported through ProfileActionListener,
 * and ProfileViewHolder finds the views of one item.
 */
package app.ui.kidsprofile

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import dk.tallazo.android.stormgeo.R
import app.image2.ImageLoader
import no.tv2.lib.auth.profiles.ui.layout.ProfileView
import app.profiles.model.ProfileSelection

class ProfileListAdapter(
    val context: Context,
    val imageLoader: ImageLoader,
    val addProfileName: String,
    val avatarSize: Int,
    val textSize: Float,
    val listener: ProfileActionListener
) {
    var items: List<ProfileSelection> = emptyList()
    var editing: Boolean = false
    var ready: Boolean = true

    val editIcon: Drawable
    val addIcon: Drawable
    val borderWidth: Int
    val paddingSmall: Float
    val paddingMedium: Float

    /**
     * mutate() gives the edit icon its own state, so the tint does not reach other uses of the
     * same drawable resource. The !! throws if either icon cannot be loaded.
     */
    init {
        // Setup Icons
        editIcon = AppCompatResources.getDrawable(context, R.drawable.ic_edit)!!.mutate().apply {
            val color = ContextCompat.getColor(context, R.color.branding_text_alt)
            setTint(color)
        }
        addIcon = AppCompatResources.getDrawable(context, R.drawable.ic_add)!!

        // Setup Constants (dp converted to px)
        borderWidth = Math.round(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics)
        )
        // Each size is the dp value times the screen density, rounded to whole pixels. At density
        // 2.75, 5 dp gives 13.75 and is stored as 14f.
        paddingSmall = Math.round(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics)
        ).toFloat()
        paddingMedium = Math.round(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics)
        ).toFloat()
    }

    /** The padding of the edit and add icons in their circle: a quarter of the cell. */
    val iconPadding: Int get() = avatarSize / 4

    /** The active profile is drawn enlarged. */
    val highlightSelected: Boolean = true

    interface ProfileActionListener {
        fun onProfileSelected(profile: ProfileSelection.Profile)
        fun onAddClicked()
    }


    // --- ViewHolder Class ---
    class ProfileViewHolder(val itemView: View) {
        /**
         * The !! throws a NullPointerException at once when the item layout lacks the view id.
         */
        val profileView: ProfileView = itemView.findViewById(R.id.profile_view)!!
        val nameText: TextView = itemView.findViewById(R.id.text_profile_name)!!
    }
}
