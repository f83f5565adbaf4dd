/*
 * Bound, zero-argument reference to handleDateOfBirth on the fragment passed in.
 */
package app.registration.ui

import kotlin.jvm.internal.FunctionReference

internal class DateOfBirthHandler(fragment: Any?) :
    FunctionReference(0, fragment, RegistrationFragment::class.java, "handleDateOfBirth", "handleDateOfBirth()V", 0),
    Function0<Unit> {

    /**
     * A null or non-RegistrationFragment receiver makes this cast throw.
     */
    override operator fun invoke() {
        (receiver as RegistrationFragment).handleDateOfBirth()
    }
}
