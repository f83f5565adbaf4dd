package sumo.mappers

import timber.log.Timber

import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse

import app.user.UserApi
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Carries both UserService and UserApi and declares no methods of its own.
 */
class UserControllerUseCase(
    val userService: UserService,
    val userController: UserApi
) {
    // AccountRepository's name for the service.
    val api get() = userService

    /**
     * A confirmed phone number: the user is fetched again, so the session shows it as verified.
     */
    fun onCodeVerified(response: PhoneVerificationResponse) {
        if (response is PhoneVerificationResponse.Success) {
            userController.getAccount().subscribe({}, Timber::e)
        }
    }
}
