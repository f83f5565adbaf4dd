/*
 * Zero-argument action that runs the fragment's submit button click listener.
 */
package app.registration.ui

import kotlin.jvm.internal.Lambda

internal class SubmitClickHandler(
    val fragment: RegistrationFragment
) : Lambda<Unit>(0),
    Function0<Unit> {

    override operator fun invoke() {
        // Throws when binding is null.
        fragment.binding!!.submitButton.callOnClick()
    }
}
