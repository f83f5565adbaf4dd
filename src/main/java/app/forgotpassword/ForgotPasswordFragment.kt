/*
 * Shows the forgot-password popup. It passes the prefilled address from the "user_email" argument
 * to ForgotPasswordViewModel, builds a ProgressPanelBinding over the inflated layout, and redraws
 * that binding from each state the view model emits. The send button asks the view model for a
 * reset. While the request runs, the progress bar shows and the button is disabled. A finished
 * reset, or a close, is posted as a UIEventForgotPassword to the AuthUiViewModel shared with the
 * activity. Injection in onAttach must come before the view models are fetched, and the binding
 * exists only between onCreateView and onDestroyView.
 */
package app.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.authui.events.AuthActions
import app.auth3.ForgotPasswordViewModel
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.auth3.ForgotPasswordAction
import com.google.android.material.snackbar.Snackbar
import html.TextUtils
import app.authui.PopupConfig
import app.authui.UIEventForgotPassword
import app.login.di.LoginComponent
import app.ui.binding2.ProgressPanelBinding
import dk.tallazo.android.stormgeo.R
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import javax.inject.Inject
import viewmodel.factory.ViewModelFactory

class ForgotPasswordFragment : Fragment(), AuthUiListener, PopupConfig {

    private lateinit var authViewModel: AuthUiViewModel
    private lateinit var forgotPasswordViewModel: ForgotPasswordViewModel
    private var binding: ProgressPanelBinding? = null

    @Inject
    lateinit var authPresentationApi: LoginComponent

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    @JvmField
    var navigator: AnalyticsTracker? = null

    override fun onAttach(context: Context) {
        // Injection fills viewModelFactory and authPresentationApi, which the next line and
        // onCreate read; reading a lateinit property before this would throw.
        FragmentInjector.inject(this)
        super.onAttach(context)

        // The view model is scoped to the activity, so the activity and other fragments see the
        // same AuthUiViewModel instance, and results leave this screen through it.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AuthUiViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forgotPasswordViewModel = authPresentationApi.getPhoneLoginViewModel(this)
        // A missing argument bundle or a missing key gives null, which is passed on unchanged to
        // setUsername.
        val username = arguments?.getString("user_email")
        forgotPasswordViewModel.setUsername(username)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.authui_fragment_password_forgot, container, false)

        val branding = v.findViewById<AppCompatImageView>(R.id.authui_password_forgot_branding_logo)
        val btnSend = v.findViewById<Button>(R.id.authui_password_forgot_button)
        val emailField = v.findViewById<TextView>(R.id.authui_password_forgot_email_info)
        val titleTv = v.findViewById<TextView>(R.id.authui_password_forgot_header_title)
        val formScrollView = v.findViewById<ScrollView>(R.id.authui_password_forgot_input_form)
        val loading = v.findViewById<TextView>(R.id.authui_password_forgot_loading_message)
        val progressBar = v.findViewById<ContentLoadingProgressBar>(R.id.authui_password_forgot_progressbar)
        val readonlyContainer =
            v.findViewById<LinearLayout>(R.id.authui_password_forgot_readonly_container)
        // The first view that is missing from the layout is reported
        val missingId = when {
            branding == null -> R.id.authui_password_forgot_branding_logo
            btnSend == null -> R.id.authui_password_forgot_button
            emailField == null -> R.id.authui_password_forgot_email_info
            titleTv == null -> R.id.authui_password_forgot_header_title
            formScrollView == null -> R.id.authui_password_forgot_input_form
            loading == null -> R.id.authui_password_forgot_loading_message
            progressBar == null -> R.id.authui_password_forgot_progressbar
            readonlyContainer == null -> R.id.authui_password_forgot_readonly_container
            else -> null
        }
        if (missingId != null) {
            // getResourceName turns the numeric id into its resource name, so the exception names
            // the view that the layout lacks.
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
        }
        // The root view is cast to FrameLayout, so a layout with any other root type throws
        // ClassCastException here.
        binding = ProgressPanelBinding(
            v as FrameLayout,
            branding,
            btnSend,
            emailField,
            titleTv,
            formScrollView,
            loading,
            progressBar,
            readonlyContainer
        )
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; the observer reads it through
        // binding?., so it does no view work while it is null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // As app.authui.DispatchingObserver's forgot-password case: an e-mail error shows in a
        // snackbar, the button sends the reset for the state's username, a finished reset is the
        // screen's result, and the progress follows the request.
        forgotPasswordViewModel.observeState().observe(viewLifecycleOwner) { t ->
            if (t.usernameError.isNotEmpty()) {
                // LiveData gives its latest state to each new observer, so a recreated view shows
                // this snackbar again for as long as usernameError stays non-empty.
                Snackbar.make(requireView(), t.usernameError, Snackbar.LENGTH_LONG).apply {
                    setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_warning))
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black))
                }.show()
            }
            binding?.apply {
                // The listener is replaced on every state, so a tap always sends the username of
                // the newest state rather than the one from the first emission.
                button.setOnClickListener { forgotPasswordViewModel.requestReset(t.username) }
                // For Finished, requireArguments throws if the fragment has no arguments at all,
                // and a missing "from_user_edit" key reads as false.
                when (val result = t.result) {
                    is ForgotPasswordAction.Finished -> authViewModel.setResult(
                        UIEventForgotPassword(
                            result = AuthActions.AuthEmailAction,
                            fromEditUser = requireArguments().getBoolean("from_user_edit"),
                            username = result.username
                        )
                    )
                    // Cancel and Reset are the two ends of a request: Reset shows the progress bar
                    // and disables the button so a second tap cannot start another request, and
                    // Cancel undoes both.
                    ForgotPasswordAction.Cancel -> {
                        progressBar.isVisible = false
                        button.isEnabled = true
                    }
                    ForgotPasswordAction.Reset -> {
                        progressBar.isVisible = true
                        button.isEnabled = false
                    }
                    else -> Unit
                }
                if (t.username.isNotEmpty()) {
                    // The username is placed into login_additional_info and rendered as HTML in
                    // the title; an empty username leaves the title text as it was.
                    TextUtils.setHtmlText(title, R.string.login_additional_info, t.username)
                }
            }
        }
    }

    // region AuthUiListener methods
    override val layoutRes: Int
        get() = R.string.forgot_password_title

    /**
     * The result of getCloseIconDefault is discarded, and the getter always returns the popup
     * close drawable.
     */
    override val gravity: Int get() {
        PopupConfig.PopupDefaults.getCloseIconDefault(this)
        return R.drawable.authui_ic_popup_close
    }

    override val isDismissible: Boolean get() {
        return true
    }

    /**
     * Each read posts AuthCloseAction to the shared AuthUiViewModel before answering false, so
     * asking for this value has a side effect.
     */
    override fun isEnabled(): Boolean {
        authViewModel.setResult(UIEventForgotPassword(AuthActions.AuthCloseAction))
        return false
    }

    override val isFullScreen: Boolean get() {
        // The result of isDismissibleByDefault is not used, and the value is always true.
        PopupConfig.PopupDefaults.isDismissibleByDefault(this)
        return true
    }

    override fun onDismissed() {}

    override val isCancelable: Boolean get() {
        return false
    }
    // endregion

    override fun onStart() {
        super.onStart()
        val activity = getActivity()
        // getActivity is null while the fragment is detached, and the screen is then not reported;
        // nothing is reported either when navigator was not injected.
        if (activity != null) {
            navigator?.showDialog(activity, AnalyticsScreen.FORGOT_PASSWORD, "ForgotPasswordFragment")
        }
    }

    companion object {
        const val initialFlag = 0
    }
}
