/*
 * Inflates the row layout and keeps its selection layout as a field.
 */
package no.tv2.lib.auth.profiles.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import dk.tallazo.android.stormgeo.R

/** profilesui_row_single_profile: the single scrolling row and the layout its cells go in. */
class ProfilesuiRowSingleProfileBinding(private val rootView: View, val profilesuiSelection: LinearLayout) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfilesuiRowSingleProfileBinding {
            // Inflating with attachToRoot false returns the row itself, so findViewById searches
            // only the row; the row is added to parent separately when asked.
            val root = inflater.inflate(R.layout.profilesui_row_single_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            // The !! makes this throw if the row lacks profilesui_selection.
            return ProfilesuiRowSingleProfileBinding(root, root.findViewById<LinearLayout>(R.id.profilesui_selection)!!)
        }
    }
}
