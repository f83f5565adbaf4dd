package navigation

import android.content.Intent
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
import app.auth.confirmation.ConfirmationFragment
import app.authui.RegistrationConfirmationEvent
import app.authui.TermsEvent
import authui.terms.TermsUpdatedFragment
import authui.NavigationEvent
import app.authui.WelcomeEvent
import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent
import app.forgotpassword.ForgotPasswordFragment
import config.RequestConfiguration
import authui.welcome.WelcomeFragment
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.authui.WebviewActivity
// The parental screens.
import app.authui.UIEventParentalVerify
import parentalcontrol.ParentalControlFragment
import app.authui.ParentalSettingsEvent
import app.authui.PinSelectEvent
import app.auth.ui2.PinSelectFragment
import parentalcontrol2.ParentalSettingsFragment

/**
 * Turns the sign-in screens' events into the next step of the flow. handle gets what a screen
 * asks for (AuthUiViewModel.processResult, and the activity's first event): which screen, by the
 * event's type, and how it opens, by its action; the parcel becomes the next screen's "parcel"
 * argument. onResult gets what a screen reports (AuthUiViewModel.setResult) and ends the flow
 * where a screen's work is done. Screens that are not in the build yet open nothing here.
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
            // Signed in with the profile selector open (the login's Idle): the sign-in is done.
            is app.player.profile.UiEventProfileSelector -> if (event.result == AuthActions.AuthBackAction) activity.finishWithResult()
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
            // The multistream offer, for the asset in the parcel (MultistreamMetadata).
            is app.authui.UIEventMultistream -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, multistream.MultistreamFragment(), Bundle().apply { putParcelable("parcel", parcel) }, first)
            }
            // The purchase, for the asset in the parcel (SeldenixMetadata): the
            // host's SELDENIX destination, or the multistream offer's in-app purchase.
            is app.authui.SeldenixEvent -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, app.authui.seldenix.SeldenixFragment(), Bundle().apply { putParcelable("parcel", parcel) }, first)
            }
            // The registration's confirmation, after the account is made.
            is RegistrationConfirmationEvent -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, ConfirmationFragment(), Bundle().apply { putParcelable("parcel", parcel) }, first)
            }
            // The registration's terms link opens the terms page (web/vilkar on the
            // account API's host) in the web page, as the welcome screen's links open theirs.
            is TermsEvent if event.result == AuthActions.OpenTermsLink -> activity.startActivity(
                Intent(activity, WebviewActivity::class.java).putExtra("url", preferences?.sumoApiUrl.orEmpty() + "web/vilkar"))
            // The updated terms, of the type the parcel (TermsUpdateMetadata) names.
            is TermsEvent -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, TermsUpdatedFragment(), Bundle().apply { putParcelable("parcel", parcel) }, first)
            }
            // The edit screens (from their destinations, or from the edit-user screen).
            // Edit user, from its destination; its change-password button opens
            // the password screen (AuthEditUserAction).
            is app.authui.UIEventEditUser -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, auth.ui.UserEditFragment(), Bundle(), first)
            }
            is EditPasswordEvent -> if (first || event.result == AuthActions.AuthAction || event.result == AuthActions.AuthEditUserAction) {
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
            // The parental PIN check; the parcel (ParentalMetadata) picks its texts.
            is UIEventParentalVerify -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, ParentalControlFragment(), Bundle().apply { putParcelable("parcel", parcel) }, first)
            }
            // PIN select: its destination, or the parental settings' age row.
            is PinSelectEvent -> if (first || event.result == AuthActions.AuthAction) {
                show(activity, PinSelectFragment(), Bundle(), first)
            }
            // The parental settings.
            is ParentalSettingsEvent -> if (first) show(activity, ParentalSettingsFragment(), Bundle(), true)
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
            // The multistream offer closed (back, or its link opened): out of the flow.
            // (Not when its in-app purchase has just opened the purchase screen in its place.)
            event is app.authui.UIEventMultistream && event.result == AuthActions.AuthCloseAction ->
                if (activity.supportFragmentManager.run {
                        executePendingTransactions()
                        findFragmentById(R.id.authui_activity_container) !is app.authui.seldenix.SeldenixFragment
                    }) activity.finish()
            // The purchase closed (cancel, or its flow done): out of the flow.
            event is app.authui.SeldenixEvent && event.result == AuthActions.AuthCloseAction -> activity.finish()
            // The PIN is verified: the caller gets RESULT_OK (the PIN goes out with the event).
            event is UIEventParentalVerify && event.result == AuthActions.AuthEmailAction -> activity.finishWithResult()
            event is UIEventParentalVerify && event.result == AuthActions.AuthCloseAction -> activity.finish()
            // PIN select closes when its PIN is stored, or on its close: back to the settings, or out.
            event is PinSelectEvent && event.result == AuthActions.AuthCloseAction ->
                if (activity.supportFragmentManager.backStackEntryCount > 0) activity.supportFragmentManager.popBackStack()
                else activity.finish()
            event is ParentalSettingsEvent && event.result == AuthActions.AuthCloseAction -> activity.finish()
            // The account is made and signed in: its confirmation, with the flow's parcel.
            event is RegistrationEvent && event.result == AuthActions.AuthEmailAction ->
                handle(activity, RegistrationConfirmationEvent(AuthActions.AuthAction), activity.intent.extras?.getParcelable("parcel"))
            // The confirmation closed or went on: the caller gets RESULT_OK.
            event is RegistrationConfirmationEvent && event.result == AuthActions.AuthEmailAction -> activity.finishWithResult()
            // The terms are accepted and the session goes on: RESULT_OK; closed without: out of the flow.
            event is TermsEvent && event.result == AuthActions.AuthEmailAction -> activity.finishWithResult()
            event is TermsEvent && event.result == AuthActions.AuthCloseAction -> activity.finish()
            // A changed password goes back to the edit-user screen, or ends a flow it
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
            // The user is saved: RESULT_OK; edit user closed: out of the flow.
            event is app.authui.UIEventEditUser && event.result == AuthActions.AuthEmailAction -> activity.finishWithResult()
            event is app.authui.UIEventEditUser && event.result == AuthActions.AuthCloseAction -> activity.finish()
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
