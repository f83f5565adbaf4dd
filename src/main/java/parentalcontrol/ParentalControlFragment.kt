/*
 * Drives a PIN screen shown as a popup: onAttach injects dependencies and takes an activity-scoped
 * AuthUiViewModel, then onCreate reads the "parcel" argument, obtains the PIN view model and
 * observes its loading and loginResult LiveData. render switches on each result to set up PIN
 * entry, the forgot-PIN confirmation, or an error or success Snackbar. A valid PIN, a close click
 * or a disabled login ends in a UIEventParentalVerify posted to the shared AuthUiViewModel. Views
 * live in binding, which exists only between onCreateView and onDestroyView and is rebuilt in
 * place on configuration changes.
 */
package parentalcontrol

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.PopupConfig
import app.authui.UIEventParentalVerify
import app.authui.events.AuthActions
import app.login.di.LoginComponent
import app.login.model2.LoginViewModel
import app.parental.ParentalControlViewState
import app.parental.ParentalMetadata
import app.parental.ParentalPinResult
import app.ui.binding2.ParentalControlBinding
import com.google.android.material.snackbar.Snackbar
import dk.tallazo.android.stormgeo.R
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import javax.inject.Inject
import no.tv2.android.lib.commontoolkit.extensions.hideSoftKeyboard
import spans.boldSpan
import viewmodel.factory.ViewModelFactory

/**
 *  Fragment that lets the user enter, verify or reset the parental control PIN.
 */
class ParentalControlFragment : Fragment(), AuthUiListener, PopupConfig {

    companion object {
        @JvmField
        val NO_FLAGS = 0
    }

    /**
     * Nullable and reached only through safe calls, so screen reporting is skipped while injection
     * leaves it null.
     */
    @Inject
    @JvmField
    var navigator: AnalyticsTracker? = null


    /**
     * Scoped to the activity, so results set here reach whatever else in that activity observes
     * the same AuthUiViewModel.
     */
    private lateinit var authViewModel: AuthUiViewModel
    /**
     * Assigned in onCreate, so isEnabled and onConfigurationChanged throw
     * UninitializedPropertyAccessException if called before then.
     */
    private lateinit var parentalControlViewModel: LoginViewModel
    /**
     * Non-null only while a view exists; the `!!` reads in render, setLoadingVisible and submitPin
     * depend on that.
     */
    private var binding: ParentalControlBinding? = null
    /**
     * Null when the fragment has no arguments or no "parcel" entry; render then uses the settings
     * wording and hides the custom message.
     */
    private var parcel : ParentalMetadata? = null

    @Inject
    lateinit var authPresentationApi: LoginComponent

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onAttach(context: Context) {
        // Injection must come first because the next statement reads the injected
        // viewModelFactory.
        FragmentInjector.inject(this)
        super.onAttach(context)
        authViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(AuthUiViewModel::class.java)

    }

    override fun isEnabled(): Boolean {
        // Hides the keyboard first; if login is disabled, it also posts AuthCloseAction and
        // reports false to the caller.
        activity?.let { hideSoftKeyboard(it) }
        return if (!parentalControlViewModel.isLoginEnabled) {
            authViewModel.setResult(UIEventParentalVerify(AuthActions.AuthCloseAction))
            false
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            parcel = getParcelable("parcel")
        }
        // This fragment is passed in, so the view model obtained here is tied to this fragment.
        parentalControlViewModel =  authPresentationApi.getPinViewModel(this)
        // Both observers use the fragment as lifecycle owner, and both callbacks dereference
        // binding when a value is delivered.
        parentalControlViewModel.loading.observe(this) { setLoadingVisible(it) }
        parentalControlViewModel.loginResult.observe(this) { render(it) }
    }

    /**
     * PopupConfig values: not full screen, while layoutRes and gravity fall back to the
     * interface's defaults.
     */
    override val isFullScreen: Boolean = false

    override val layoutRes: Int get() = super.layoutRes

    override val gravity: Int get() = super.gravity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
            // attachToParent is false because the fragment framework adds the returned root view
            // to the container itself.
            binding = ParentalControlBinding.inflate(inflater, container, false)
        return binding!!.rootLayout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.pinPicker.setOnEditorActionListener(editorActionListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the PIN picker's editor listener before the binding reference is dropped.
        binding?.let {
            unbindPinListener(it)
        }
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The rebuilt views start blank, so the current loading flag and last result are replayed
        // onto them.
        updateViewForConfigurationChange()
        parentalControlViewModel.loading.value?.let { setLoadingVisible(it) }
        parentalControlViewModel.loginResult.value?.let { render(it) }
    }

    private fun render(state: ParentalControlViewState) {
        when (val result = state.result) {
            // A state with no result leaves the views as they are.
            null -> Unit
            ParentalPinResult.EmptyResult -> {
                binding!!.apply {
                    // Chooses the wording: content wording only when a parcel exists and
                    // needPinToConsumeContent is true. For example, a null parcel or
                    // needPinToConsumeContent false gives the settings title and description.
                    if (parcel == null || !parcel!!.needPinToConsumeContent){
                        headerTitle.setText(R.string.parental_control_input_pin_settings_title)
                        descriptionView.setText(R.string.parental_control_input_pin_settings_description)
                    }else {
                        headerTitle.setText(R.string.parental_control_input_pin_content_title)
                        descriptionView.setText(R.string.parental_control_input_pin_content_description)

                    }

                    // A non-null customMessage is shown in its own view; a null one hides that
                    // view.
                    parcel?.customMessage?.let {
                        authuiParentalControlCustomDescription.setText(it)
                        authuiParentalControlCustomDescription.visibility = View.VISIBLE
                    } ?: kotlin.run {
                        authuiParentalControlCustomDescription.visibility =
                            View.GONE
                    }

                    // In entry mode, the primary button submits the typed PIN, and the secondary
                    // button calls setEmail with no argument.
                    primaryButton.setOnClickListener {
                        submitPin()
                    }
                    authuiParentalControlButtonSecondary.setOnClickListener {
                        parentalControlViewModel.setEmail()
                    }


                    // Restores the entry-mode controls that the forgot-PIN branch hides.
                    primaryButton.setText(R.string.parental_control_input_pin_button_verify)
                    authuiParentalControlButtonSecondary.visibility = View.VISIBLE
                    phonePickerContainer.visibility = View.VISIBLE
                    authuiParentalControlButtonSecondary.text =
                        getString(R.string.parental_control_input_pin_forgot)
                      pinPicker.apply {
                            requestFocus()
                            // show the keyboard once the PIN view is attached
                            post {
                                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                    ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                            }
                        }
                    // Reports the screen to analytics; for this branch navigateToParentalControl
                    // picks PARENTAL_CONTROL.
                    navigateToParentalControl(state)
                }
            }
            is ParentalPinResult.ForgotPinResult -> {
                // The email is used twice: formatted into the description text and passed to
                // boldSpan for emphasis.
                val email = result.email
                binding!!.apply {
                    primaryButton.setOnClickListener{
                        // In forgot-PIN mode, the primary button calls setPin with no argument
                        // instead of submitting a PIN.
                        parentalControlViewModel.setPin( )
                    }
                    headerTitle.setText(R.string.parental_control_forgot_pin_header)
                    descriptionView.text =
                        getString(R.string.parental_control_forgot_pin_description, email)
                            .boldSpan(email)
                    primaryButton.setText(R.string.parental_control_forgot_pin_confirm)
                    // Hides PIN entry and the secondary button, so only the confirm button
                    // remains.
                    phonePickerContainer.visibility = View.GONE
                    authuiParentalControlButtonSecondary.visibility = View.GONE
                    navigateToParentalControl(state)
                }
            }
            is ParentalPinResult.ErrorResult -> {
                // Shows result.error as a long Snackbar with the warning tint and black text.
                Snackbar.make(requireView(), result.error, Snackbar.LENGTH_LONG)
                    .apply {
                        setBackgroundTint(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.branding_notification_warning
                            )
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.branding_black
                            )
                        )
                    }.run { show() }
            }
            is ParentalPinResult.ValidPinResult -> {
                // Hands the verified PIN to the shared AuthUiViewModel with AuthEmailAction; this
                // fragment does nothing more with it.
                authViewModel.setResult(UIEventParentalVerify(AuthActions.AuthEmailAction, result.pin))

            }
            is ParentalPinResult.PinResetSentResult -> {
                val email = result.email
                // Confirms the reset with the email in bold, using the success tint instead of the
                // warning tint.
                Snackbar.make(
                    requireView(),
                    getString(
                        R.string.auth_email_sent_recipient,
                        email
                    ).boldSpan(email),
                    Snackbar.LENGTH_LONG
                )
                    .apply {
                        setBackgroundTint(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.branding_notification_success
                            )
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.branding_black
                            )
                        )
                    }.run { show() }
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden loading layout takes no space.
        binding!!.authuiParentalControlLayoutLoading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reports PARENTAL_CONTROL_FORGOT_PIN_CODE for a ForgotPinResult and PARENTAL_CONTROL for
     * every other result; nothing is reported when the fragment has no activity.
     */
    private fun navigateToParentalControl(state: ParentalControlViewState) {
        activity?.let {
            when (state.result) {
                is ParentalPinResult.ForgotPinResult -> {
                    navigator?.showDialog(
                        it,
                        AnalyticsScreen.PARENTAL_CONTROL_FORGOT_PIN_CODE,
                        ParentalControlFragment::class.java.simpleName
                    )
                }
                else -> {
                    navigator?.showDialog(
                        it,
                        AnalyticsScreen.PARENTAL_CONTROL,
                        ParentalControlFragment::class.java.simpleName
                    )
                }
            }
        }
    }

    private fun updateViewForConfigurationChange() {
        // Detaches the old picker's listener, empties the fragment's root view and inflates a new
        // binding attached to that root. If the root is not a ViewGroup, binding becomes null.
        binding?.let {
            unbindPinListener(it)
        }
        binding= (view as? ViewGroup)
            ?.let {
                it.removeAllViews()
                ParentalControlBinding.inflate(LayoutInflater.from(context), it, true)
            }.apply {
                // The new picker needs the editor listener again because it is a fresh view.
                this?.pinPicker?.setOnEditorActionListener(editorActionListener)
            }

    }

    /**
     * Consumes only IME_ACTION_DONE by returning true; any other action returns false, so default
     * handling still runs.
     */
    private val editorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPin()
                true
            } else {
                false
            }
        }


    private fun submitPin() {
        // Hides the keyboard, then passes the picker's current pin to setEmail.
        activity?.let { hideSoftKeyboard(it) }
        parentalControlViewModel.setEmail(binding!!.pinPicker.pin)
    }

    private fun unbindPinListener(binding: ParentalControlBinding) {
        with(binding.pinPicker) {
            (this.getChildAt(this.childCount - 1) as EditText).run {
                setOnEditorActionListener(null)
            }
        }

    }

    override fun onPause() {
        // Reports PARENTAL_CONTROL on every pause, whatever result is currently shown.
        super.onPause()
        activity?.let {
            navigator?.showDialog(
                it,
                AnalyticsScreen.PARENTAL_CONTROL,
                ParentalControlFragment::class.java.simpleName
            )
        }
    }

    override fun onCloseClicked() {
        // Posts the same AuthCloseAction that isEnabled sends when login is disabled, then hides
        // the keyboard.
        authViewModel.setResult(UIEventParentalVerify(AuthActions.AuthCloseAction))
        activity?.let { hideSoftKeyboard(it) }

    }

    /**
     * Both are false, so the shown exits are the posted AuthCloseAction and AuthEmailAction
     * results.
     */
    override val isDismissible: Boolean = false
    override val isCancelable: Boolean = false

    /** The host's close menu calls onClose; this screen's name for it is onCloseClicked. */
    override fun onClose() = onCloseClicked()

}
