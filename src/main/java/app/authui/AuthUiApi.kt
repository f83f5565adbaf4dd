/*
 * Starts the login, welcome and logout flows, and builds intents for the auth screens.
 * openLoginOrWelcome uses the portal login when a PinAuthApi is provided. Otherwise it launches
 * the welcome screen through createIntent, which picks one of three auth activities by physical
 * screen size and a landscape flag. openPortalLogin runs in the activity's lifecycle scope: it
 * publishes a start event, shows a progress dialog, collects the login states, and publishes each
 * outcome to AuthUiEventsApi before dismissing the dialog. Logout reaches the PinAuthApi only when
 * UserService2 reports a logged-in user.
 */
package app.authui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.analytics3.UserService2
import app.auth.api.PinAuthApi
import app.auth.ui.LoginProgressDialogFragment
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import javax.inject.Provider as OptionalProvider
import javax.inject.Provider
import app.library.AuthUi
import app.login.di.LoginComponent
import app.login.model.LoginMetadata
import app.login.state2.LoginState
import app.player.profile.ProfileEventListener
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.authui.SumoAuthLandActivity
import no.tv2.android.lib.authui.SumoAuthPortraitActivity
import viewmodel.factory.ViewModelFactory
import kotlin.math.sqrt

/**
 * Dependencies are held as providers, so PinAuthApi and ProfileEventListener are looked up on each
 * call and may be null at that moment.
 */
class AuthUiApi(
        private val authProfilesExtension: OptionalProvider<ProfileEventListener>,
        private val auth0Api: Provider<PinAuthApi?>,
        private val authApi: Provider<UserService2>,
        private val authPresentationApi: LoginComponent,
        private val authUIEventsApi: AuthUiEventsApi,
        viewModelFactory: ViewModelFactory
) : AuthUi {

    /**
     * Chooses by whether the PinAuthApi provider yields a value at call time. Non-null starts the
     * portal login coroutine; null opens the welcome screen in the activity createIntent picks
     * with isLandActivity false.
     */
    fun openLoginOrWelcome(activity: FragmentActivity, metadata: LoginMetadata? = null) {
        when {
            auth0Api.get() != null -> openPortalLogin(activity)
            else -> activity.startActivity(createIntent(activity, ScreenDestination.WELCOME).apply {
                putExtra("parcel", null as Parcelable?)
            })
        }
    }

    /** The weather app's names: showLogin opens the login or the welcome screen, showLogout the logout. */
    fun showLogin(activity: FragmentActivity) = openLoginOrWelcome(activity)

    /**
     * Delegates to logoutPortal, so nothing happens when no user is logged in.
     */
    fun showLogout(activity: Activity) = logoutPortal(activity)

    /**
     * The destination travels as its Int code under the extras key, not as the enum itself.
     */
    fun createIntent(context: Activity, destination: ScreenDestination, isLandActivity: Boolean = false): Intent {
        // Physical screen diagonal in inches; 7 inches or more counts as a tablet
        fun getScreenDiagonal(): Double {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            // getRealMetrics includes the system bars, so the size measured is the whole display
            // rather than the app window.
            wm.defaultDisplay.getRealMetrics(displayMetrics)
            // Pixels divided by dots per inch give inches per axis. For example, 1080 px at 420
            // xdpi is about 2.57 in and 2340 px at 420 ydpi about 5.57 in, which gives a diagonal
            // near 6.1 in.
            val width = displayMetrics.widthPixels / displayMetrics.xdpi
            val height = displayMetrics.heightPixels / displayMetrics.ydpi
            return sqrt((width * width + height * height).toDouble())
        }

        // Branch order matters. A landscape request on a small screen gets the land activity, and
        // any screen of 7 inches or more gets SumoAuthActivity whatever the flag. Everything else
        // gets the portrait activity, so a 6.1 inch phone with isLandActivity false lands there.
        fun getActivityClass() = when {
            isLandActivity && getScreenDiagonal() < 7.0 -> SumoAuthLandActivity::class.java
            getScreenDiagonal() >= 7.0 -> SumoAuthActivity::class.java
            else -> SumoAuthPortraitActivity::class.java
        }

        return Intent(context, getActivityClass()).apply {
            putExtra("no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION", destination.code)
        }
    }


    /**
     * Does nothing when UserService2 reports no logged-in user. When a user is logged in but the
     * PinAuthApi provider yields null, it throws IllegalStateException.
     */
    fun logoutPortal(context: Activity) {
        if (authApi.get().isLoggedIn()) {
            val auth0 = auth0Api.get()
                    ?: throw IllegalStateException("Cannot call logoutPortal if Auth0ExtensionLibrary is not installed.")
            auth0.logout(context)
        }
    }

    /**
     * Returns the launched Job, which is cancelled together with the activity's lifecycle scope.
     */
    fun openPortalLogin(source: FragmentActivity) =
            source.lifecycleScope.launch {
                // Publishes an event carrying the default AuthActions.None before the dialog
                // appears.
                authUIEventsApi.events.publish(AuthFlowResultEvent())

                val progressDialog = LoginProgressDialogFragment()
                progressDialog.show(
                        source.supportFragmentManager,
                        "LoginProgressDialog"
                )

                // runCatching also traps CancellationException, so onFailure rethrows it to keep
                // cancellation working; only other errors become a Failed event.
                runCatching {
                    authPresentationApi.getPortalLoginViewModel(source)
                            .login(source)
                            .collect {
                                when (it) {
                                    is LoginState.Idle -> {
                                        // Only the Idle branch tells the profile listener to
                                        // detach from this activity; a null listener is skipped.
                                        authProfilesExtension.get()?.onDetach(source)
                                        authUIEventsApi.events.publish(AuthFlowResultEvent(result = AuthActions.AuthEmailAction))
                                        // whenStarted suspends until the activity is at least
                                        // started, so the dismiss never runs while the activity is
                                        // stopped.
                                        source.lifecycle.whenStarted {
                                            progressDialog.dismiss()
                                        }
                                    }
                                    is LoginState.LoginFinish -> {
                                        authUIEventsApi.events.publish(AuthFlowResultEvent(result = AuthActions.AuthEmailAction))
                                        source.lifecycle.whenStarted {
                                            progressDialog.dismiss()
                                        }
                                    }
                                    else -> Unit
                                }
                            }
                }.onFailure { // we have an actual failure
                    if (it is CancellationException) throw it
                    // Non-cancellation failures publish AuthActions.Failed, then show a short
                    // general error toast before the dialog is dismissed.
                    authUIEventsApi.events.publish(AuthFlowResultEvent(result = AuthActions.Failed))

                    Toast.makeText(source, R.string.error_general_message, Toast.LENGTH_SHORT).show()
                    source.lifecycle.whenStarted {
                         progressDialog.dismiss()
                    }
                }
            }

    /**
     * Each destination maps to a fixed Int code that createIntent sends as the extra, so changing
     * a code changes what is sent.
     */
    enum class ScreenDestination(val code: Int) {
        AUTH(23000),
        PHONE_VERIFY(23001),
        PARENTAL_CONTROL(23002),
        TOC(23003),
        REGISTRATION(23004),
        WELCOME(23006),
        REGISTRATION_CONFIRMATION(23007),
        EDIT(23008),
        EDIT_PASSWORD(23009),
        FORGOT_PASSWORD(23010),
        PARENTAL_SETTINGS(23011),
        PIN_SELECT(23012),
        SELDENIX(23013),
        MULTISTREAM(23014),
        EDIT_CONSENT(23015);

        companion object {
            /**
             * values() builds a new array on each call; all keeps one array made when the
             * companion is initialized.
             */
            val all = values()
        }
    }
}
