/*
 * Function object that passes its text and both flags unchanged to validatePassword on the
 * fragment's registrationViewModel, which it reads anew on each call.
 */
package app.registration.ui

import kotlin.jvm.internal.Lambda

internal class PasswordValidationHandler(
    val fragment: RegistrationFragment
) : Lambda<Boolean>(3),
    Function3<String, Boolean, Boolean, Boolean> {

    override operator fun invoke(
        text: String,
        suppressError: Boolean,
        custom: Boolean
    ): Boolean {
        return fragment.registrationViewModel.validatePassword(text, suppressError, custom)
    }
}
