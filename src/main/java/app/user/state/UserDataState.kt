/*
 * Result of a user-data request: a general error carrying per-field detail lists, or success
 * carrying the user's info. The named getters are aliases that point to the numbered lists.
 */
package app.user.state

import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral
import session.entities.UserInfo

sealed class UserDataState {
    data class Error(val general: UserErrorGeneral) : UserDataState() {
        /**
         * The seven lists are declared in the class body, so equals, hashCode, toString and copy
         * ignore them, and a copied Error starts with empty lists.
         */
        val errors1: MutableList<UserDataErrorDetails> = mutableListOf()
        val errors2: MutableList<UserDataErrorDetails> = mutableListOf()
        val errors3: MutableList<UserDataErrorDetails> = mutableListOf()
        val errors4: MutableList<UserDataErrorDetails> = mutableListOf()
        val errors5: MutableList<UserDataErrorDetails> = mutableListOf()
        val errors6: MutableList<UserDataErrorDetails> = mutableListOf()
        val errors7: MutableList<UserDataErrorDetails> = mutableListOf()
        // The field each list holds, as LoginResponseMapper fills them.
        val emailErrors get() = errors1
        /**
         * Each getter returns the very same list object as its numbered field, so adding through
         * either name changes both.
         */
        val firstNameErrors get() = errors2
        val lastNameErrors get() = errors3
        val passwordErrors get() = errors4
        val mobileNumberErrors get() = errors5
        val dateOfBirthErrors get() = errors6
        val conditionsAcceptedErrors get() = errors7
    }
    /**
     * The data getter returns the same userInfo object; it is not a copy.
     */
    data class Success(val userInfo: UserInfo) : UserDataState() {
        // UserController's name for the user.
        val data: UserInfo get() = userInfo
    }
}
