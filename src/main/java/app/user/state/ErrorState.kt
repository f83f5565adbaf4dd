/*
 * Error state is either idle or a general error with separate lists of details.
 */
package app.user.state

import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral

sealed class ErrorState {
    object Idle : ErrorState()
    data class Error(val general: UserErrorGeneral) : ErrorState() {
        /**
         * These lists sit outside the constructor, so equals, hashCode and copy ignore them.
         */
        val playErrors: MutableList<UserDataErrorDetails> = mutableListOf()
        val myGameErrors: MutableList<UserDataErrorDetails> = mutableListOf()
    }
}
