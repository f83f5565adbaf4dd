/*
 * Runs the password step of a login flow for one account, identified by the "url" argument, and
 * reports its outcome to an activity-wide AuthUiViewModel. onAttach injects the fragment and
 * fetches that shared model. onCreate then uses the injected component to get the AuthUiPresenter
 * and hands it the "parcel" argument and an optional credentials client. onCreateView builds the
 * LoginFormBinding, which onViewCreated wires to the presenter's LiveData and click handlers. The
 * binding is only valid until onDestroyView, which releases the stored password watcher and drops
 * the binding.
 */
package app.auth.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.android.stormgeo.R
import app.authui.events.AuthActions
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.authui.RegistrationEvent
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.UIEventLogin
import app.login.model.LoginMetadata
import app.login.state2.LoginState
import app.login.di.LoginComponent as AuthPresentationApi
import app.ui.binding2.LoginFormBinding
import app.widgets.ErrorClearingListener
import app.widgets.ErrorTextWatcher
import app.widgets.Releasable
import authui.base.AuthUiPresenter
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient as CallbackManager
import com.google.android.gms.auth.api.credentials.CredentialsOptions as CallbackOptions
import com.google.android.gms.common.GoogleApiAvailability
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import androidx.viewbinding.ViewBindings as ViewLookup
import no.tv2.android.lib.commontoolkit.extensions.hideSoftKeyboard
import no.tv2.android.lib.commontoolkit.extensions.showSoftKeyboard
import viewmodel.factory.ViewModelFactory

/**
 * AuthUiListener's isEnabled and onClose both end in the shared model's close action when the user
 * is not logged in.
 */
class LoginFragment : Fragment(), AuthUiListener {
	/**
	 * Set in onCreate and read by every handler after that.
	 */
	lateinit var loginViewModel: AuthUiPresenter
	/**
	 * Scoped to the activity through ViewModelProvider, so it is shared with whatever else the
	 * activity hosts.
	 */
	lateinit var authViewModel: AuthUiViewModel
	/**
	 * Holds the text watcher currently on the password field, so that it can be released when it
	 * is replaced or when the view goes away.
	 */
	private var passwordWatcher: Releasable? = null
	/**
	 * When true, the register link is shown; when false, the password field takes focus with the
	 * keyboard up.
	 */
	private var fallback = false
	@JvmField var url = ""
	/**
	 * Non-null only between onCreateView and onDestroyView; every binding!! outside that window
	 * throws.
	 */
	@JvmField var binding: LoginFormBinding? = null

	/**
	 * When null, handleState shows nothing.
	 */
	@JvmField var navigator: AnalyticsTracker? = null
	/**
	 * Filled by FragmentInjector.inject in onAttach, which the fragment lifecycle runs before
	 * onCreate.
	 */
	lateinit var authPresentationApi: AuthPresentationApi
	lateinit var viewModelFactory: ViewModelFactory

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val parentActivity = requireActivity()
		// The callback manager is only created when the availability check succeeds
		val callbackManager: CallbackManager? =
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(parentActivity, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0)
				// Without the services, onAuthResult below receives null for the client.
				Credentials.getClient(requireActivity(), CallbackOptions.DEFAULT) else null
		// Retrieve the view model
		loginViewModel = authPresentationApi.getParentalControlViewModel(this)
		val bundle = requireArguments()
		// A missing "parcel" entry reaches the presenter as null.
		loginViewModel.onAuthResult(bundle.getParcelable<LoginMetadata>("parcel"), callbackManager)
		// The default covers a missing or null entry, so the !! cannot fail here.
		url = bundle.getString("url", "")!!
		fallback = bundle.getBoolean("fallback", false)
	}

	override fun onAttach(context: Context) {
		// Injection runs first, so viewModelFactory is set by the time the provider below needs
		// it.
		FragmentInjector.inject(this)
		super.onAttach(context)
		// Retrieve the shared view model
		authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
			AuthUiViewModel::class.java)
	}

	/**
	 * Returns early when detached, because the dialog needs an activity.
	 */
	fun handleState(state: LoginState?) {
		val parentActivity = activity ?: return
		when (state) {
			is LoginState.ShowForgotPassword -> {
				// Only ShowForgotPassword picks the FORGOT_PASSWORD screen; every other state,
				// including null, falls through to LOGIN.
				navigator?.showDialog(parentActivity,
					AnalyticsScreen.FORGOT_PASSWORD,
					"LoginFragment")
			} else -> {
				navigator?.showDialog(parentActivity, AnalyticsScreen.LOGIN, "LoginFragment")
			}
		}
	}

	fun setButtonsVisible(barVisible: Boolean) {
		// Both buttons always share one visibility, and the view must exist.
		binding!!.authuiLoginButton.visibility = if (barVisible) View.VISIBLE else View.GONE
		binding!!.authuiLoginForgotPasswordButton.visibility = if (barVisible) View.VISIBLE else View.GONE
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Whatever the resultCode, this request code logs the presenter out.
		if (requestCode == 40) {
			loginViewModel.logout()
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
												savedInstanceState: Bundle?): View {
		// attachToRoot is false, so the fragment manager adds the view itself; the root must be a
		// FrameLayout or the cast below throws.
		inflater.inflate(R.layout.authui_fragment_login, container, false).run {
			// Every child view of the layout is required
			fun <T : View> findRequiredView(id: Int): T =
				ViewLookup.findChildViewById<T>(this, id)
					?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
			// The arguments go in the order of LoginFormBinding's constructor, and a missing id
			// fails here rather than later.
			binding = LoginFormBinding(this as FrameLayout,
				findRequiredView(R.id.authui_login_button),
				findRequiredView(R.id.authui_login_edit_password),
				findRequiredView(R.id.authui_login_edit_password_forgotten),
				findRequiredView(R.id.authui_login_email_info),
				findRequiredView(R.id.authui_login_forgot_password_button),
				findRequiredView(R.id.authui_login_header_title),
				findRequiredView(R.id.authui_login_input_form),
				findRequiredView(R.id.authui_login_layout_password),
				findRequiredView(R.id.authui_login_layout_password_forgotten),
				findRequiredView(R.id.authui_login_loading_message),
				findRequiredView(R.id.authui_login_progressbar),
				findRequiredView(R.id.authui_login_readonly_container),
				findRequiredView(R.id.authui_login_register),
				findRequiredView(R.id.logo))
			return this
		}
	}


	override fun onDestroyView() {
		super.onDestroyView()
		// The watcher is released before the binding is cleared.
		passwordWatcher?.release()
		binding = null
	}

	override fun isEnabled(): Boolean {
		// Asking has a side effect: a logged-out answer also closes the flow.
		val loggedIn = loginViewModel.isLoggedIn()
		if (!loggedIn) {
			onClose()
		}
		return loggedIn
	}

	override fun onResume() {
		super.onResume()
		// Replays the latest account value on each resume; before any value exists it is null,
		// which handleState treats as LOGIN.
		handleState(loginViewModel.observeAccount().value)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		with(binding!!) {
			if (fallback) {
				authuiLoginRegister.visibility = if (fallback) View.VISIBLE else View.GONE
				// As app.auth.confirmation.ClickListener's login case: a registered e-mail goes on to
				// registration, any other closes the flow.
				authuiLoginRegister.setOnClickListener {
					if (loginViewModel.isEmailRegistered(url)) authViewModel.processResult(RegistrationEvent(AuthActions.AuthEditUserAction, url, fallback, null), requireArguments().getParcelable("parcel"))
					else authViewModel.setResult(UIEventLogin(AuthActions.AuthCloseAction))
				}
			} else {
				// Focus comes before the keyboard call so that the keyboard attaches to the
				// password field.
				authuiLoginEditPassword.requestFocus()
				activity?.run { showSoftKeyboard(authuiLoginEditPassword) }
			}
			val passwordLayout = authuiLoginLayoutPassword
			// The button stays disabled while the listener reports loading=true.
			val watcher = ErrorTextWatcher(passwordLayout, null, ErrorClearingListener(passwordLayout
			) { loading -> binding!!.authuiLoginButton.isEnabled = !loading })
			passwordLayout.editText?.addTextChangedListener(watcher)
			passwordWatcher = watcher
			// The keyboard's action submits as the button does.
			authuiLoginEditPassword.setOnEditorActionListener { _, _, _ -> authuiLoginButton.performClick() }
			// As auth.ui.ClickHandler's login case: the password (and, in the forgot-password mode,
			// the e-mail for the reset) go to the view model with the e-mail the screen was opened for.
			authuiLoginButton.setOnClickListener {
				// The keyboard is hidden before the form is read and submitted.
				activity?.hideSoftKeyboard()
				updateFromForm()
			}
			// The forgot-password button only calls clearCache on the presenter.
			authuiLoginForgotPasswordButton.setOnClickListener { loginViewModel.clearCache() }
			with(loginViewModel) {
				// As app.auth.ui.FragmentObserver's login case: a new password watcher for each
				// submitted e-mail.
				observeErrors().observe(this@LoginFragment.viewLifecycleOwner) {
					// The previous watcher is released first, so only the latest one stays in
					// passwordWatcher.
					passwordWatcher?.release()
					val layout = binding!!.passwordLayout
					// PasswordErrorObserver sets the missing-password error and the button state
					// from each Boolean it gets.
					val errorTextWatcher = ErrorTextWatcher(layout, null, PasswordErrorObserver(this@LoginFragment))
					layout.editText?.addTextChangedListener(errorTextWatcher)
					passwordWatcher = errorTextWatcher
				}
				// As app.ui.observers.ScreenObserver's login case: a password error is shown.
				observeUserState().observe(this@LoginFragment.viewLifecycleOwner) { validation ->
					validation.errorPassword?.let { binding!!.passwordLayout.error = it }
				}
				// LoginStateObserver receives both the fragment and its view.
				observeAccount().observe(this@LoginFragment.viewLifecycleOwner, LoginStateObserver(this@LoginFragment, view))
			}
		}
	}

	/**
	 * Also called from isEnabled when the presenter reports no login.
	 */
	override fun onClose() = authViewModel.setResult(UIEventLogin(AuthActions.AuthCloseAction))

	private fun updateFromForm() {
		val form = binding!!
		val forgotten = form.authuiLoginLayoutPasswordForgotten.visibility == View.VISIBLE
		// The e-mail is read again from the arguments rather than from the field. For example,
		// with the forgotten-password layout GONE, the third argument is null.
		loginViewModel.updateProfile(arguments?.getString("url") ?: "", form.usernameInput.text.toString(), if (forgotten) form.passwordInput.text.toString() else null)
	}

	companion object {
		const val NO_REQUEST = 0
	}
}
