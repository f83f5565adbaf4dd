/*
 * Shows a full-screen popup where the user picks an age limit and then a PIN, and draws the
 * visibility flags of the step view model's state. onAttach injects the fields and gets the
 * AuthUiViewModel scoped to the activity. onCreate builds the step view model through
 * LoginComponent. onCreateView looks up every child view and builds the binding by hand, and
 * onViewCreated connects the spinner and button to the view model and observes its state. Each
 * close goes through onClose, which posts a close action to the shared AuthUiViewModel. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.auth.ui2

import app.authui.events.AuthActions
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.authui.AuthLabelsProvider
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.PinSelectEvent
import app.authui.PopupConfig
import app.login.di.LoginComponent
import app.phoneverification.viewmodel.PhoneVerificationViewModel
import app.ui.binding2.PinSelectBinding
import dk.tallazo.android.stormgeo.R
import navigation.AuthHost
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import javax.inject.Inject
import no.tv2.android.lib.authui.util.PhonePinPicker
import no.tv2.android.lib.commontoolkit.extensions.hideSoftKeyboard
import viewmodel.factory.ViewModelFactory

class PinSelectFragment : Fragment(), PopupConfig, AuthUiListener {

    companion object {
        const val DEFAULT_SCREEN_ID: Int = 0
    }

    @Inject
    internal lateinit var pinSelectApi: AnalyticsTracker
    /**
     * Scoped to the activity, so this fragment and the host's other screens share one instance. It
     * is set in onAttach, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var authViewModel: AuthUiViewModel
    /**
     * Set in onCreate and observed in onViewCreated, so it is ready before any view callback uses
     * it.
     */
    private lateinit var pinSelectViewModel: PhoneVerificationViewModel


    /**
     * Non-null only from onCreateView to onDestroyView; the `!!` uses in onViewCreated depend on
     * that window.
     */
    private var binding: PinSelectBinding? = null

    @Inject
    internal lateinit var authPresentationApi: LoginComponent

    @Inject
    internal lateinit var sessionProvider: AuthLabelsProvider

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory

    override fun onAttach(context: Context) {
        // Injection fills the lateinit fields, so it has to run before viewModelFactory is read
        // two lines below.
        FragmentInjector.inject(this)
        super.onAttach(context)
        // Passing the activity as the owner gives the same AuthUiViewModel the host and other
        // fragments get.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AuthUiViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once for each fragment instance and given this fragment, not taken from a
        // ViewModelProvider.
        pinSelectViewModel = authPresentationApi.createPinSelectViewModel(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.authui_fragment_pin_select, container, false)
            .also { root ->
                // Error for a required child view that is absent from the layout
                fun missingView(id: Int) =
                    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

                // Each lookup throws a NullPointerException that names the missing resource, so a
                // layout without any of the eleven views fails here, at inflation, and not later.
                val spinner =
                    ViewBindings.findChildViewById<AppCompatSpinner>(root, R.id.authui_pin_select_age_spinner)
                        ?: throw missingView(R.id.authui_pin_select_age_spinner)
                val ageTitle = ViewBindings.findChildViewById<TextView>(root, R.id.authui_pin_select_age_title)
                    ?: throw missingView(R.id.authui_pin_select_age_title)
                val continueButton = ViewBindings.findChildViewById<Button>(root, R.id.authui_pin_select_button_continue)
                    ?: throw missingView(R.id.authui_pin_select_button_continue)
                val inputForm = ViewBindings.findChildViewById<ScrollView>(root, R.id.authui_pin_select_input_form)
                    ?: throw missingView(R.id.authui_pin_select_input_form)
                val layoutAge = ViewBindings.findChildViewById<LinearLayout>(root, R.id.authui_pin_select_layout_age)
                    ?: throw missingView(R.id.authui_pin_select_layout_age)
                val layoutPinPicker = ViewBindings.findChildViewById<LinearLayout>(root, R.id.authui_pin_select_layout_pin_picker)
                    ?: throw missingView(R.id.authui_pin_select_layout_pin_picker)
                val loadingMessage = ViewBindings.findChildViewById<TextView>(root, R.id.authui_pin_select_loading_message)
                    ?: throw missingView(R.id.authui_pin_select_loading_message)
                val pinPicker = ViewBindings.findChildViewById<PhonePinPicker>(root, R.id.authui_pin_select_pin_picker)
                    ?: throw missingView(R.id.authui_pin_select_pin_picker)
                val progressBar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(root, R.id.authui_pin_select_progressbar)
                    ?: throw missingView(R.id.authui_pin_select_progressbar)
                val readonlyContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.authui_pin_select_readonly_container)
                    ?: throw missingView(R.id.authui_pin_select_readonly_container)
                val settingsInfo = ViewBindings.findChildViewById<TextView>(root, R.id.authui_pin_select_settings_info)
                    ?: throw missingView(R.id.authui_pin_select_settings_info)
                // The cast requires the layout's root to be a FrameLayout; any other root throws
                // ClassCastException here.
                binding = PinSelectBinding(
                    spinner = spinner,
                    ageTitle = ageTitle,
                    continueButton = continueButton,
                    inputForm = inputForm,
                    layoutAge = layoutAge,
                    layoutPinPicker = layoutPinPicker,
                    loadingMessage = loadingMessage,
                    pinPicker = pinPicker,
                    progressBar = progressBar,
                    readonlyContainer = readonlyContainer,
                    settingsInfo = settingsInfo,
                    root = root as FrameLayout
                )
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the views while the fragment itself may live on, for example
        // on the back stack.
        binding = null
    }


    override val isFullScreen: Boolean
        get() {
            // The interface gives no value to inherit; this popup always reports full
            // screen.
            return true
        }

    /**
     * Hides the keyboard first. While the view model reports it is verifying, the method returns
     * true and the popup stays. Otherwise it closes through onClose and returns false.
     */
    override fun isEnabled(): Boolean {
        activity?.let { it.hideSoftKeyboard() }
        return if (pinSelectViewModel.isVerifying()) true
        else {
            onClose()
            false
        }
    }

    /**
     * Set to the string resource for the age-limit title, not to a layout.
     */
    override var layoutRes: Int = R.string.age_control_select_age_limit_title

    override val isDismissible: Boolean
        get() = true

    override val isCancelable: Boolean
        get() = false

    override val gravity: Int
        get() {
            // The interface's getter still runs, but its value is dropped; the property returns a
            // drawable resource id.
            super<PopupConfig>.gravity
            return R.drawable.authui_ic_popup_close
        }


    /**
     * Registers with the host only if the activity is an AuthHost, then connects the inputs and
     * the state observer.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        (activity as? AuthHost)?.registerFragment(this)
        // The spinner's choices come from R.array.age, and its dropdown rows use their own item
        // layout.
        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.age,
            R.layout.authui_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.authui_dropdown_item)
            // Non-null here because onViewCreated runs after onCreateView has built the binding.
            binding!!.spinner.adapter = adapter
        }
        // The chosen age limit goes to the view model as the step's code.
        binding!!.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The selected entry's text, for example "15", is sent as the code. A spinner also
            // reports its first entry once it is laid out, so position 0's text is sent without a
            // tap.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) =
                pinSelectViewModel.onCodeEntered(parent.getItemAtPosition(position).toString())

            // Clearing the selection sends nothing, so the view model keeps the last code it got.
            override fun onNothingSelected(parent: AdapterView<*>) = Unit
        }
        // The picker's text is read at click time and sent as it is, even when empty.
        binding!!.continueButton.setOnClickListener {
            val pin = binding!!.pinPicker.text
            pinSelectViewModel.verifyPhone(pin)
        }

        // Observed with the view lifecycle as owner, so the observer is removed when the view is
        // destroyed; the binding calls stay null-checked.
        pinSelectViewModel.getVerificationState().observe(
            viewLifecycleOwner,
            Observer {
                // In PinSelectViewState the progress and read-only flags equal the loading flag,
                // so those three views always show and hide together, and the form hides while
                // they show.
                binding?.inputForm?.isVisible = it.inputFormVisible
                binding?.loadingMessage?.isVisible = it.loadingVisible
                binding?.progressBar?.isVisible = it.progressVisible
                binding?.readonlyContainer?.isVisible = it.readonlyVisible
                // Shown on SettingsStep(1) or whenever the state has an error message.
                binding?.settingsInfo?.isVisible = it.settingsInfoVisible
                // The step's part of the form, and an error's message in the info line.
                binding?.layoutAge?.isVisible = it.ageStepVisible
                // pinStepVisible is the form flag without the age step: SettingsStep(1) shows the
                // age layout, and SettingsStep(2) or an Error step shows the PIN picker.
                binding?.layoutPinPicker?.isVisible = it.pinStepVisible
                // With no error message the line shows the fixed age-control info text.
                binding?.settingsInfo?.text = it.errorMessage ?: getString(R.string.age_control_settings_info)
                // DoneStep closes through onClose, the same path isEnabled uses.
                if (it.finishSignal) {
                    onClose()
                }
            }
        )
    }

    /** Back from the PIN step goes to the age step. */
    override fun onBackPressed(): Boolean = pinSelectViewModel.onBackPressed()

    override fun onClose() {
        // The keyboard is hidden before the close action is posted, on every close path.
        activity?.let { it.hideSoftKeyboard() }
        // The fragment does not remove itself; it posts the close action to the shared
        // AuthUiViewModel.
        authViewModel.setResult(PinSelectEvent(AuthActions.AuthCloseAction))
    }
}
