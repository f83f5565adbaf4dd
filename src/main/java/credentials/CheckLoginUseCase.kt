package credentials

import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Holds the user service for the check whether an e-mail has an account (user/checkLogin).
 */
class CheckLoginUseCase(val service: UserService)
