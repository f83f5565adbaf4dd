/*
 * The fragment shows a password change form whose two text fields feed an AuthController from the
 * LoginComponent, and that controller's ConsentState events decide field errors, progress,
 * snackbars and the result handed to the activity-scoped AuthUiViewModel. Dependencies come from
 * the library component in onAttach, the controller is built in onCreate, and the binding and
 * field watchers exist only between onCreateView and onDestroyView. A resolution started from
 * onState with request code 41 returns through onActivityResult, which restarts the controller.
 * Context.getActionBarSize supplies the top padding used when the host activity is a
 * MessageListener.
 */
package app.ui.observers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar

import dk.tallazo.android.stormgeo.R

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.auth2.AuthController
import app.authui.AuthUiLibrary
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.EditPasswordEvent
import app.authui.MessageListener
import app.authui.PopupConfig
import app.login.di.LoginComponent
import app.text.boldSpan
import app.ui.binding2.ButtonFormBinding as AuthuiFragmentPasswordEditBinding
import app.authui.events.AuthActions as AccountAction
import app.authui.events.AuthUiEventsApi
import app.authui.UIEventForgotPassword
import androidx.core.view.isVisible
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import loginstate.ConsentState
import no.tv2.android.lib.authui.SumoAuthActivity
import textfield.TextFieldWatcher
import viewmodel.factory.ViewModelFactory

class PasswordEditFragment : Fragment(), AuthUiListener, PopupConfig {

    private lateinit var authPresentationApi: LoginComponent
    private lateinit var eventApi: AuthUiEventsApi
    private var navigator: AnalyticsTracker? = null
    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * Read only in onResume: the snackbar needs the flag set and a non-null recipient, and the
     * flag is cleared there so the message shows at most once.
     */
    private var emailRecipient: String? = null
    private var showEmailSentMessage: Boolean = false

    /**
     * Cleared in onDestroyView so a recreated view does not keep the previous view's watchers next
     * to the new ones.
     */
    private val fieldValidators = ArrayList<TextFieldWatcher>()

    /**
     * Non-null only between onCreateView and onDestroyView; onState returns early when it is null.
     */
    var binding: AuthuiFragmentPasswordEditBinding? = null
        private set

    override val layoutRes: Int
        get() = R.string.edit_password_title
    override val isFullScreen: Boolean
        get() = true


    private lateinit var authViewModel: AuthUiViewModel

    private lateinit var passwordEditViewModel: AuthController

    /**
     * Starts as an already disposed instance, so the dispose call in onDestroyView never meets an
     * uninitialized property.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 41 is the request code onState passes to startResolutionForResult; whatever the result
        // code, the controller is started again.
        if (requestCode == 41) {
            passwordEditViewModel.start()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        (AuthUiLibrary.component as app.di2.AppComponent).also {
            authPresentationApi = it.analytics()
            eventApi = it.eventsApi()
            navigator = it.navigator()
            viewModelFactory = it.subcomponentMap()
        }
        super.onAttach(context)
        // Scoped to the activity, so a result set here is seen by the activity and its other
        // fragments, not just this one.
        authViewModel = ViewModelProvider(requireActivity(),
                viewModelFactory)[AuthUiViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only available when Google Play services can be used on this device
        val callback = requireActivity().run {
            // The credentials client is built only when Play services report SUCCESS; otherwise
            // callback is null and setCallback is skipped.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ==
                    ConnectionResult.SUCCESS)
                Credentials.getClient(this, CredentialsOptions.DEFAULT)
            else
                null
        }

        passwordEditViewModel = authPresentationApi.getPasswordResetViewModel(this)
        callback?.let { passwordEditViewModel.setCallback(it) }

        // The subscription is kept only so onDestroyView can dispose it.
        disposable = eventApi.authEvents().observe()
                .subscribe { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.authui_fragment_password_edit, container, false).run {
            binding = AuthuiFragmentPasswordEditBinding.bind(this)
            // Only a MessageListener host gets the top padding, sized to the theme's action bar
            // height, so the form starts below the bar.
            if (activity is MessageListener) {
                binding!!.root.updatePadding(top = requireContext().getActionBarSize())
            }
            binding!!.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.dispose()
        binding = null
        fieldValidators.clear()
    }

    override fun onResume() {
        super.onResume()

        (activity as? SumoAuthActivity)?.onFragmentAttached(this)


        if (showEmailSentMessage) {
            emailRecipient?.let {email ->
                Snackbar.make(
                    requireView(),
                    getString(
                        R.string.auth_email_sent_recipient, email
                    ).boldSpan(email),
                    Snackbar.LENGTH_LONG
                ).apply {
                    setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_success))
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black))
                    show()
                }
            }
            showEmailSentMessage = false
        }
        // Reports the screen on every resume, not only the first.
        activity?.let { navigator?.showDialog(it, AnalyticsScreen.ACCOUNT_CHANGE_PASSWORD, "EditPasswordFragment") }
    }

    override fun onPopupShown() {}

    override val isCancelable: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each watcher passes text, allowErrors and valid to the controller: the old-password
        // field goes to tryLogout, the new-password field to tryLogin.
        fieldValidators.addAll(TextFieldWatcher.run {
            listOf(
                attachTo(binding!!.authuiPasswordEditLayoutPasswordOld) { text, allowErrors, valid ->
                    passwordEditViewModel.tryLogout(text, allowErrors, valid)
                },

                attachTo(binding!!.authuiPasswordEditLayoutPasswordNew) { text, allowErrors, valid ->
                    passwordEditViewModel.tryLogin(text, allowErrors, valid)
                }
            )
        })

        // Tied to viewLifecycleOwner so states stop arriving when the view, and with it the
        // binding, is destroyed.
        passwordEditViewModel.events()
            .observe(viewLifecycleOwner) { state -> onState(state) }

        binding!!.authuiPasswordEditButtonSave.setOnClickListener { passwordEditViewModel.submit() }
        binding!!.authuiPasswordEditForgotPasswordButton.setOnClickListener { passwordEditViewModel.forgotPassword() }
        binding!!.authuiPasswordEditButtonCancel.setOnClickListener { onCloseClicked() }
    }

    override fun isEnabled(): Boolean = true

    /**
     * As app.ui.observers.ScreenObserver's password case: the form's errors show at their fields
     * (the forgot-password button while the old password is refused) and a general one in a
     * snackbar; the progress follows the request; a changed password is the screen's result.
     */
    private fun onState(state: ConsentState) {
        // The local copy shadows the property, so the lines below need no !!.
        val binding = binding ?: return
        // Every state other than Loading hides the progress.
        binding.authuiPasswordEditProgress.isVisible = state == ConsentState.Loading
        when (state) {
            is ConsentState.Form -> {
                // An empty general error shows no snackbar.
                if (state.formState.error.isNotEmpty()) {
                    Snackbar.make(requireView(), state.formState.error, Snackbar.LENGTH_LONG).apply {
                        setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_warning))
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black))
                    }.show()
                }
                // Empty strings mean no error: ifEmpty turns "" into null, which clears the
                // field's error text.
                binding.authuiPasswordEditLayoutPasswordOld.error = state.formState.emailError.ifEmpty { null }
                binding.authuiPasswordEditLayoutPasswordNew.error = state.formState.passwordError.ifEmpty { null }
                // The forgot-password button follows the old-password error: emailError "" hides
                // it, any non-empty text shows it.
                binding.authuiPasswordEditForgotPasswordButton.isVisible = state.formState.emailError.isNotEmpty()
                binding.authuiPasswordEditButtonSave.isEnabled = state.formState.isValid
            }
            is ConsentState.ResolutionRequired -> state.exception.startResolutionForResult(requireActivity(), 41)
            // A missing from_user_edit argument counts as false.
            ConsentState.Success -> authViewModel.setResult(
                EditPasswordEvent(AccountAction.AuthEmailAction, arguments?.getBoolean("from_user_edit") ?: false)
            )
            ConsentState.ForgotPassword -> authViewModel.processResult(UIEventForgotPassword(AccountAction.AuthAction, fromEditUser = true))
            is ConsentState.Error -> Snackbar.make(requireView(), getString(R.string.error_edit_password_failed), Snackbar.LENGTH_LONG).show()
            else -> Unit
        }
    }

    /**
     * Closing sets the close action with false and returns false.
     */
    override fun onCloseClicked(): Boolean {
        authViewModel.setResult(EditPasswordEvent(AccountAction.AuthCloseAction, false))
        return false
    }
}
/**
 * Reads the theme's actionBarSize in pixels, or -1 if the theme lacks it; for example 56dp at
 * density 2 gives 112.
 */
fun Context.getActionBarSize(): Int {
    val array = obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
    return array.getDimensionPixelSize(0, -1).apply {
        // recycle runs inside apply, after the size has been read, so the pixel value is still
        // what is returned.
        array.recycle()
    }
}
