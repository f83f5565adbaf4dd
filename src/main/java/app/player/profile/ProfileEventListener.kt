/*
 * Functional listener for profile state, where only onEvent must be implemented and onAttach and
 * onDetach default to no-ops.
 */
package app.player.profile

import android.content.Context
import app.library.LibraryListener
import profile.state.ProfileState

fun interface ProfileEventListener : LibraryListener {
    fun onAttach(context: Context) = Unit
    fun onEvent(state: ProfileState): Boolean
    fun onDetach(context: Context) = Unit
}
