/*
 * Holds the profile editor's views as fields, looked up once by id under a single root. bind is
 * the only builder here: it searches the given view and its descendants for all nine ids and
 * throws a NullPointerException at the first one missing. A layout without any of these views
 * therefore fails when it is bound, not later when the view is used.
 */
package no.tv2.lib.auth.profiles.ui.databinding

import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dk.tallazo.android.stormgeo.R
import no.tv2.lib.auth.profiles.ui.layout.ProfileView

/** The views of profilesui_fragment_profile_edit that the profile editor binds. */
class ProfilesuiFragmentProfileEditBinding(
    private val rootView: View,
    val profilesuiProfileView: ProfileView,
    val profilesuiEditName: TextInputLayout,
    val profilesuiEditNameText: TextInputEditText,
    val profilesuiGroupKids: RadioGroup,
    val profilesuiListColors: RecyclerView,
    val profilesuiListAvatars: RecyclerView,
    val profilesuiBtnAccept: Button,
    val profilesuiBtnCancel: Button,
    val profilesuiBtnDelete: Button,
) : ViewBinding {
    /**
     * This is the same view passed to bind; no separate inflation takes place.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java code call bind directly on the class instead of through Companion.
         */
        @JvmStatic
        fun bind(view: View) = ProfilesuiFragmentProfileEditBinding(
            view,
            view.findViewById<ProfileView>(R.id.profilesui_profile_view)!!,
            view.findViewById<TextInputLayout>(R.id.profilesui_edit_name)!!,
            view.findViewById<TextInputEditText>(R.id.profilesui_edit_name_text)!!,
            view.findViewById<RadioGroup>(R.id.profilesui_group_kids)!!,
            view.findViewById<RecyclerView>(R.id.profilesui_list_colors)!!,
            view.findViewById<RecyclerView>(R.id.profilesui_list_avatars)!!,
            view.findViewById<Button>(R.id.profilesui_btn_accept)!!,
            view.findViewById<Button>(R.id.profilesui_btn_cancel)!!,
            view.findViewById<Button>(R.id.profilesui_btn_delete)!!,
        )
    }
}
