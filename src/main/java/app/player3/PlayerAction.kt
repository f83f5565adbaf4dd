package app.player3

import androidx.fragment.app.FragmentActivity
import ui.viewmodel.Action

/**
 * The player screen's inputs: PlayerFragment asks for a session for the asset of its arguments.
 */
sealed class PlayerAction : Action {
    data class CreatePlayerSession(val assetId: Int, val activity: FragmentActivity) : PlayerAction()
}
