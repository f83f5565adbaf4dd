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
import actions.AuthActions
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.auth.confirmation.ClickListener
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.UIEventLogin
import app.login.model.LoginMetadata
import app.login.state2.LoginState
import app.phoneverification.ui.EditorActionListener
import app.presentation.AuthPresentationApi
import app.ui.binding2.LoginFormBinding
import app.ui.observers.ScreenObserver
import app.widgets.ErrorClearingListener
import app.widgets.ErrorTextWatcher
import app.widgets.Releasable
import authui.base.AuthUiPresenter
import auth.ui.ClickHandler
import availability.ServiceAvailability
import availability.ServiceVersion
import callbacks.CallbackManager
import callbacks.CallbackOptions
import injection.FragmentInjector
import injection.ViewLookup
import listeners.ViewClickListener
import no.tv2.android.lib.commontoolkit.extensions.showSoftKeyboard
import viewmodel.factory.ViewModelFactory

class LoginFragment : Fragment(), AuthUiListener {
	private lateinit var loginViewModel: AuthUiPresenter
	private lateinit var authViewModel: AuthUiViewModel
	private var passwordWatcher: Releasable? = null
	private var fallback = false
	private var url = ""
	var binding: LoginFormBinding? = null

	var navigator: AnalyticsTracker? = null
	lateinit var authPresentationApi: AuthPresentationApi
	lateinit var viewModelFactory: ViewModelFactory

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val parentActivity = requireActivity()
		// The callback manager is only created when the availability check succeeds
		val callbackManager: CallbackManager? =
			if (ServiceAvailability.instance.checkAvailability(parentActivity, ServiceVersion.CODE) == 0)
				CallbackManager(requireActivity(), CallbackOptions.DEFAULT) else null
		// Retrieve the view model
		loginViewModel = authPresentationApi.getParentalControlViewModel(this)
		val bundle = requireArguments()
		// The parcel is null when the caller did not supply "parcel".
		loginViewModel.onAuthResult(bundle.getParcelable<LoginMetadata>("parcel"), callbackManager)
		// The "" default is returned when the key is absent, so the assertion does not throw in
		// that case.
		url = bundle.getString("url", "")!!
		fallback = bundle.getBoolean("fallback", false)
	}

	override fun onAttach(context: Context) {
		// Injection must come first: viewModelFactory is read below to build the shared view
		// model.
		FragmentInjector.inject(this)
		super.onAttach(context)
		// Retrieve the shared view model
		authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
			AuthUiViewModel::class.java)
	}

	/**
	 * Returns early when detached. ShowForgotPassword opens the forgot-password dialog, and any
	 * other state, including null, opens the login dialog. Nothing happens while navigator is
	 * null.
	 */
	fun handleState(state: LoginState?) {
		val parentActivity = activity ?: return
		when (state) {
			is LoginState.ShowForgotPassword -> {
				navigator?.showDialog(parentActivity,
					AnalyticsScreen.FORGOT_PASSWORD,
					"LoginFragment")
			} else -> {
				navigator?.showDialog(parentActivity, AnalyticsScreen.LOGIN, "LoginFragment")
			}
		}
	}

	fun setButtonsVisible(barVisible: Boolean) {
		binding!!.authuiLoginButton.visibility = if (barVisible) View.VISIBLE else View.GONE
		binding!!.authuiLoginForgotPasswordButton.visibility = if (barVisible) View.VISIBLE else View.GONE
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Request 40 logs out whatever the resultCode.
		if (requestCode == 40) {
			loginViewModel.logout()
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
												savedInstanceState: Bundle?): View {
		inflater.inflate(R.layout.authui_fragment_login, container, false).run {
			// Every child view of the layout is required
			fun <T : View> findRequiredView(id: Int): T =
				ViewLookup.findChildViewById<T>(this, id)
					?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
			// The layout root must be a FrameLayout, or this cast throws.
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
		// The watcher's listener dereferences binding, so release it before binding is nulled.
		passwordWatcher?.release()
		binding = null
	}

	/**
	 * Side effect: when not logged in, this also reports a close to the shared view model.
	 */
	override fun isEnabled(): Boolean {
		val loggedIn = loginViewModel.isLoggedIn()
		if (!loggedIn) {
			onClose()
		}
		return loggedIn
	}

	override fun onResume() {
		super.onResume()
		// Re-applies the latest account state on every resume. A null value shows the login
		// dialog.
		handleState(loginViewModel.observeAccount().value)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		with(binding!!) {
			// The register link is shown only in fallback mode. Otherwise the password field gets
			// focus and the keyboard.
			if (fallback) {
				authuiLoginRegister.visibility = if (fallback) View.VISIBLE else View.GONE
				authuiLoginRegister.setOnClickListener(ClickListener(this@LoginFragment, 3))
			} else {
				authuiLoginEditPassword.requestFocus()
				activity?.run { showSoftKeyboard(this, authuiLoginEditPassword) }
			}
			val passwordLayout = authuiLoginLayoutPassword
			val watcher = ErrorTextWatcher(passwordLayout, ErrorClearingListener(passwordLayout
			) { loading -> binding!!.authuiLoginButton.isEnabled = !loading }, null)
			passwordLayout.editText?.addTextChangedListener(watcher)
			// Kept so onDestroyView can release it.
			passwordWatcher = watcher
			authuiLoginEditPassword.setOnEditorActionListener(EditorActionListener(authuiLoginButton, 1))
			authuiLoginEditPassword.onFocusChangeListener = PasswordFocusListener(this@LoginFragment)
			authuiLoginButton.setOnClickListener(ClickHandler(this@LoginFragment, 3))
			authuiLoginForgotPasswordButton.setOnClickListener(ViewClickListener(this@LoginFragment, 3))
			with(loginViewModel) {
				observeErrors().observe(this@LoginFragment, FragmentObserver(this@LoginFragment, 0))
				observeUserState().observe(this@LoginFragment, ScreenObserver(this@LoginFragment, 1))
				observeAccount().observe(this@LoginFragment, LoginStateObserver(this@LoginFragment, view))
			}
		}
	}

	/**
	 * The close goes through the activity-scoped view model so listeners outside this fragment
	 * receive it.
	 */
	override fun onClose() = authViewModel.setResult(UIEventLogin(AuthActions.AuthCloseAction))

	companion object {
		const val NO_REQUEST = 0
	}
}
