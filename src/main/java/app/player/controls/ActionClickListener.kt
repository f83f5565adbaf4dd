package app.player.controls

import android.view.View
import profile.edit.ProfileEditFragment
import profile.model.ProfileAction

/** A profile editor button: a click sends its action to the editor (kind 1, the editor's buttons). */
class ActionClickListener(
    private val fragment: ProfileEditFragment,
    private val action: ProfileAction,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.sendAction(action)
    }
}
