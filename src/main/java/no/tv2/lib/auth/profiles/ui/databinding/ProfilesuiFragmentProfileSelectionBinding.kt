/*
 * Holds the profile selector's seven views as fields, looked up by id under one root. bind
 * searches the given view and its descendants and throws at the first id it cannot find. A layout
 * that lacks one of them therefore fails when it is bound, not when the fragment first uses that
 * view.
 */
package no.tv2.lib.auth.profiles.ui.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import dk.tallazo.android.stormgeo.R

/** The views of profilesui_fragment_profile_selection that the profile selector binds. */
class ProfilesuiFragmentProfileSelectionBinding(
    private val rootView: View,
    val profilesuiToolbar: Toolbar,
    val profilesuiLayoutUser: LinearLayout,
    val logo: ImageView,
    val profilesuiLayoutUserTitle: TextView,
    val profilesuiLayoutRowContainer: LinearLayout,
    val profilesuiBtnLogin: Button,
    val profilesuiSwitchRememberSelection: SwitchCompat,
) : ViewBinding {
    /**
     * The view handed to bind, returned unchanged.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic exposes bind to Java as a static method on the class.
         */
        @JvmStatic
        fun bind(view: View) = ProfilesuiFragmentProfileSelectionBinding(
            view,
            view.findViewById<Toolbar>(R.id.profilesui_toolbar)!!,
            view.findViewById<LinearLayout>(R.id.profilesui_layout_user)!!,
            view.findViewById<ImageView>(R.id.logo)!!,
            view.findViewById<TextView>(R.id.profilesui_layout_user_title)!!,
            view.findViewById<LinearLayout>(R.id.profilesui_layout_row_container)!!,
            view.findViewById<Button>(R.id.profilesui_btn_login)!!,
            view.findViewById<SwitchCompat>(R.id.profilesui_switch_remember_selection)!!,
        )
    }
}
