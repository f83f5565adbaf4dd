package app.authui.events

/**
 * What a sign-in screen reports as its outcome. One sealed type; the screens import it under
 * several package names, all pointed here.
 */
sealed class AuthActions {
    /** No outcome yet; the result a caller gets before a flow reports one. */
    object None : AuthActions()

    /** A screen opened as the first of its flow. */
    object AuthStartAction : AuthActions()

    // The profile selector asks for a profile to be chosen (again).
    object SelectProfile : AuthActions()

    /** The user closed the screen or the flow. */
    object AuthCloseAction : AuthActions() {
        @JvmField
        val instance = this
        val Dismiss get() = this
    }

    /** The step finished with the user's e-mail (signed in, or a mail sent). */
    object AuthEmailAction : AuthActions() {
        @JvmField
        val instance = this
    }

    /** The user asked to sign in. */
    object AuthLoginAction : AuthActions() {
        @JvmField
        val instance = this
    }

    /** The user asked to go back one step. */
    object AuthBackAction : AuthActions() {
        @JvmField
        val instance = this
    }

    /** A screen opened from another one of the flow. */
    object AuthAction : AuthActions()

    /** The user goes on to change the account (registration from the login screen). */
    object AuthEditUserAction : AuthActions() {
        @JvmField
        val instance = this
    }

    /** The flow failed. */
    object Failed : AuthActions()

    /** The user opened the terms of use from a screen's link. */
    object OpenTermsLink : AuthActions()

    companion object {
        /** The registration's name for AuthBackAction. */
        val Back: AuthActions get() = AuthBackAction
    }
}
