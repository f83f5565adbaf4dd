package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.auth.ui.LoginFragment
import app.authui.UIEventForgotPassword
import app.authui.UIEventLogin
import app.authui.RegistrationEvent
import app.authui.EditPasswordEvent
import app.ui.observers.PasswordEditFragment
import app.registration.ui.RegistrationFragment
import authui.NavigationEvent
import app.authui.WelcomeEvent
import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent
import app.forgotpassword.ForgotPasswordFragment
import config.RequestConfiguration
import authui.welcome.WelcomeFragment
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.authui.SumoAuthActivity

/**
 * Turns the sign-in screens' events into the next step of the flow. handle gets what a screen
 * asks for (AuthUiViewModel.processResult, and the activity's first event): which screen, by the
 * event's type, and how it opens, by its action; the parcel becomes the next screen's "parcel"
 * argument. onResult gets what a screen reports (AuthUiViewModel.setResult) and ends the flow
 * where a screen's work is done. Screens that are not in the build yet (terms,
 * the PIN and parental screens, ...) open nothing here.
 */
internal class AuthEventHandler(
    private val analytics: AnalyticsTracker?,
    private val preferences: RequestConfiguration?
) {

    fun handleEvent(activity: SumoAuthActivity, event: AuthUiEvent, parcel: Parcelable?) =
        handle(activity, event, parcel)

    fun handle(activity: SumoAuthActivity, event: AuthUiEvent, parcel: Parcelable?) {
        // The flow's first screen replaces whatever is shown; a later one goes on the back stack.
        val first = event.result == AuthActions.AuthStartAction
        when (event) {
            is WelcomeEvent -> if (first) {
                show(activity, WelcomeFragment(), Bundle().apply { putParcelable("parcel", parcel) }, true)
            }
            is UIEventLogin -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, LoginFragment(), Bundle().apply {
                    putParcelable("parcel", parcel)
                    putString("url", event.emailAddress)
                    putBoolean("fallback", event.withFallback)
                }, first)
            }
            is RegistrationEvent -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, RegistrationFragment(), Bundle().apply {
                    putParcelable("parcel", parcel)
                    putString("url", event.emailAddress)
                }, first)
            }
            // Issue 25: the edit screens (from their destinations, or from the edit-user screen).
            is EditPasswordEvent -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, PasswordEditFragment(), Bundle().apply {
                    putBoolean("from_user_edit", event.fromEditUser)
                }, first)
            }
            // The phone verification is a dialog over the host (it ends the flow when dismissed).
            is app.authui.UIEventPhoneVerify -> if (first || event.result == AuthActions.AuthAction) {
                app.phoneverification.ui.PhoneVerificationFragment().show(activity.supportFragmentManager, "phone_verification")
            }
            is app.authui.SelnoRioEvent -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, selnorio.SelnoRioFragment(), Bundle(), first)
            }
            is UIEventForgotPassword -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, ForgotPasswordFragment(), Bundle().apply {
                    putString("user_email", event.username)
                    putBoolean("from_user_edit", event.fromEditUser)
                }, first)
            }
        }
    }

    fun onResult(activity: SumoAuthActivity, event: AuthUiEvent) {
        when {
            // Signed in: the caller gets RESULT_OK and the e-mail action.
            event is UIEventLogin && event.result == AuthActions.AuthEmailAction -> activity.finishWithResult()
            // The reset mail is sent: back to the screen before, or out of a flow it started.
            event is UIEventForgotPassword && event.result == AuthActions.AuthEmailAction ->
                if (activity.supportFragmentManager.backStackEntryCount > 0) activity.popAllFragments()
                else activity.finishWithResult()
            event is WelcomeEvent && event.result == AuthActions.AuthCloseAction -> activity.finish()
            // Issue 25: a changed password goes back to the edit-user screen, or ends a flow it
            // started; its cancel goes back or out.
            event is EditPasswordEvent && event.result == AuthActions.AuthEmailAction ->
                if (activity.supportFragmentManager.backStackEntryCount > 0) activity.popAllFragments()
                else activity.finishWithResult()
            event is app.authui.SelnoRioEvent && event.result == AuthActions.AuthCloseAction ->
                if (activity.supportFragmentManager.backStackEntryCount > 0) activity.supportFragmentManager.popBackStack()
                else activity.finish()
            event is EditPasswordEvent && event.result == AuthActions.AuthCloseAction ->
                if (activity.supportFragmentManager.backStackEntryCount > 0) activity.supportFragmentManager.popBackStack()
                else activity.finish()
            // The account is made and signed in: the caller gets RESULT_OK.
            event is RegistrationEvent && event.result == AuthActions.AuthEmailAction -> activity.finishWithResult()
            // A screen's back (the registration's close): the screen before, or out of the flow.
            event is NavigationEvent && event.result == AuthActions.AuthBackAction ->
                if (activity.supportFragmentManager.backStackEntryCount > 0) activity.supportFragmentManager.popBackStack()
                else activity.finish()
        }
    }

    private fun show(activity: SumoAuthActivity, fragment: Fragment, arguments: Bundle, first: Boolean) {
        fragment.arguments = arguments
        activity.transact {
            it.replace(R.id.authui_activity_container, fragment).apply { if (!first) addToBackStack(null) }
        }
    }
}
