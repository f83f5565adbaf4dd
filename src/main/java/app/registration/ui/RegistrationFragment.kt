/*
 * Runs a two-step account registration screen shown as a popup. It builds the form's view binding,
 * passes each field edit, checkbox, gender choice and date pick to a RegistrationViewModel, and
 * redraws the steps and error messages from that model's view state. The activity-scoped
 * AuthUiViewModel receives the outward events: terms-link opens, back navigation and, once the
 * state reports a submitted form, a result carrying the email. The binding exists only between
 * onCreateView and onDestroyView. Text watchers are attached in onViewCreated and detached either
 * when a submitted state arrives or in onDestroyView, whichever comes first.
 */
package app.registration.ui

import app.analytics.AnalyticsTracker
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.authui.AuthLabelsProvider
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import authui.NavigationEvent
import app.authui.PopupConfig
import app.authui.TermsEvent
import app.authui.RegistrationEvent
import app.registration2.RegistrationState
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import androidx.viewbinding.ViewBindings as ViewLookup
import app.ui.binding2.RegistrationFragmentBinding
import dk.tallazo.android.stormgeo.R
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import app.login.di.LoginComponent
import app.authui.events.AuthActions
import no.tv2.android.lib.commontoolkit.extensions.hideSoftKeyboard
import no.tv2.android.lib.commontoolkit.extensions.showSoftKeyboard
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.lib.data.sumo.user.model.Gender
import app.registration.model.RegistrationViewModel
import textfield.TextFieldWatcher
import app.analytics3.AnalyticsScreen
import android.transition.TransitionManager as ViewTransitions
import viewmodel.factory.ViewModelFactory

/**
 * Acts as its own link, date-set, auth-UI and popup-config listener, so dialogs and text views
 * call straight back into these overrides.
 */
class RegistrationFragment : Fragment(), Tv2TextView.LinkClickListener, DatePickerDialog.OnDateSetListener, AuthUiListener, PopupConfig {

    /**
     * Non-null only from onCreateView until onDestroyView; the `binding!!` uses below assume they
     * run inside that window.
     */
    var binding: RegistrationFragmentBinding? = null

    /**
     * Holds the watchers made by addTextWatchers so removeTextWatchers can detach exactly those.
     */
    val textWatchers = ArrayList<TextFieldWatcher>()

    lateinit var registrationViewModel: RegistrationViewModel
    /**
     * The factory, component and labels provider are never assigned in this class, so they must be
     * filled by the injection in onAttach before use.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var authViewModel: AuthUiViewModel
    lateinit var authPresentationApi: LoginComponent
    lateinit var authLabelsProvider: AuthLabelsProvider

    /**
     * May be null, in which case onResume reports nothing.
     */
    var navigator: AnalyticsTracker? = null
    var pendingIndex = -1

    override fun onAttach(context: Context) {
        // Injection runs first because viewModelFactory is read a few lines below.
        FragmentInjector.inject(this)

        super.onAttach(context)

        // Scoped to the activity, so the same AuthUiViewModel instance is shared with other
        // fragments of that activity.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AuthUiViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registration model comes from the login component and is tied to this fragment.
        registrationViewModel = authPresentationApi.getRegistrationViewModel(this)
        arguments?.getString(ARG_URL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching, since the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.authui_fragment_registration, container, false)

        // Looks up a required child view and fails with the resource name of the first missing one
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewLookup.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnContinue = requireChild<Button>(R.id.authui_registration_btn_continue)
        val checkAgreement = requireChild<MaterialCheckBox>(R.id.authui_registration_check_agreement)
        val checkConsent = requireChild<MaterialCheckBox>(R.id.authui_registration_check_consent)
        val checkConsentBackground = requireChild<RelativeLayout>(R.id.authui_registration_check_consent_background)
        val consentInfoClickArea = requireChild<ImageView>(R.id.authui_registration_check_consent_info_click_area)
        val containerDateOfBirth = requireChild<FrameLayout>(R.id.authui_registration_container_date_of_birth)
        val editBirthday = requireChild<TextInputLayout>(R.id.authui_registration_edit_birthday)
        val editFirstName = requireChild<TextInputLayout>(R.id.authui_registration_edit_first_name)
        val editLastName = requireChild<TextInputLayout>(R.id.authui_registration_edit_last_name)
        val editMobileNumber = requireChild<TextInputLayout>(R.id.authui_registration_edit_mobile_number)
        val editPassword = requireChild<TextInputLayout>(R.id.authui_registration_edit_password)
        val editTextMobileNumber = requireChild<TextInputEditText>(R.id.authui_registration_edit_text_mobile_number)
        val emailInfo = requireChild<Tv2TextView>(R.id.authui_registration_email_info)
        val genderFemale = requireChild<MaterialRadioButton>(R.id.authui_registration_gender_female)
        val genderMale = requireChild<MaterialRadioButton>(R.id.authui_registration_gender_male)
        val genderOther = requireChild<MaterialRadioButton>(R.id.authui_registration_gender_other)
        val groupGender = requireChild<RadioGroup>(R.id.authui_registration_group_gender)
        val headerGender = requireChild<Tv2TextView>(R.id.authui_registration_header_gender)
        val inputFirstName = requireChild<TextInputEditText>(R.id.authui_registration_input_first_name)
        val inputLastName = requireChild<TextInputEditText>(R.id.authui_registration_input_last_name)
        val inputPassword = requireChild<TextInputEditText>(R.id.authui_registration_input_password)
        val layoutContainer = requireChild<LinearLayout>(R.id.authui_registration_layout_container)
        val layoutLoading = requireChild<FrameLayout>(R.id.authui_registration_layout_loading)
        val layoutScroll = requireChild<ScrollView>(R.id.authui_registration_layout_scroll)
        val progressBar = requireChild<ContentLoadingProgressBar>(R.id.authui_registration_progressbar)
        val registrationStep1 = requireChild<LinearLayout>(R.id.authui_registration_registration_step1)
        val registrationStep2 = requireChild<LinearLayout>(R.id.authui_registration_registration_step2)
        val textConsent = requireChild<Tv2TextView>(R.id.authui_registration_text_consent)
        val textDateOfBirth = requireChild<TextInputEditText>(R.id.authui_registration_text_date_of_birth)
        val textErrorAgreement = requireChild<Tv2TextView>(R.id.authui_registration_text_error_agreement)
        val textErrorGender = requireChild<Tv2TextView>(R.id.authui_registration_text_error_gender)
        val welcomeText = requireChild<Tv2TextView>(R.id.authui_registration_welcome_text)

        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val root = view as FrameLayout
        binding = RegistrationFragmentBinding(
            root, btnContinue, checkAgreement, checkConsent,
            checkConsentBackground, consentInfoClickArea, containerDateOfBirth, editBirthday,
            editFirstName, editLastName, editMobileNumber, editPassword,
            editTextMobileNumber, emailInfo, genderFemale, genderMale, genderOther,
            groupGender, headerGender, inputFirstName, inputLastName, inputPassword,
            layoutContainer, layoutLoading, layoutScroll, progressBar, registrationStep1,
            registrationStep2, textConsent, textDateOfBirth, textErrorAgreement, textErrorGender,
            welcomeText
        )
        return root
    }

    override fun onDestroyView() {
        // Listeners are removed while the views still exist, and the binding is cleared last so
        // later callbacks hit the null guard in showState.
        removeTextWatchers()
        super.onDestroyView()
        binding = null
    }

    fun removeTextWatchers() {
        // For each watcher, the edit text loses its text, editor-action and focus listeners and
        // drops accessibility focus, so nothing calls back into a view model after the view is
        // gone.
        textWatchers.forEach { watcher ->
            watcher.editText.removeTextChangedListener(watcher)
            watcher.editText.setOnEditorActionListener(null)
            watcher.editText.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
            watcher.editText.onFocusChangeListener = null
        }
        // Emptying the list makes a second call a no-op, which happens when a submitted state has
        // already removed the watchers before the view is destroyed.
        textWatchers.clear()
    }

    override fun isEnabled(): Boolean {
        // An unfinished registration triggers onClose, which navigates back, and reports false; a
        // finished one reports true.
        return if (!registrationViewModel.isRegistrationComplete()) {
            onClose()
            false
        } else {
            true
        }
    }

    override val gravity: Int get() {
        PopupConfig.PopupDefaults.getCloseIconDefault(this)
        return R.drawable.authui_ic_popup_close
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Reports the registration screen to analytics each time the fragment resumes, as long
            // as it is attached to an activity.
            navigator?.showDialog(it, AnalyticsScreen.REGISTRATION, "RegistrationFragment")
        }
    }

    override fun onLinkClick(textView: View?, url: String) {
        // The clicked url is ignored; the event alone tells the shared view model to open the
        // terms.
        authViewModel.processResult(TermsEvent(AuthActions.OpenTermsLink), null)
    }

    override val layoutRes: Int get() {
        return R.string.registration_title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // Raises the keyboard on the password field as soon as the view exists.
            it.showSoftKeyboard(binding!!.authuiRegistrationInputPassword)
        }

        // requireArguments throws if the fragment has no arguments; a missing key yields an empty
        // string, which is then stored as the email and shown.
        val url = requireArguments().getString(ARG_URL, "")
        registrationViewModel.setEmail(url)
        binding!!.authuiRegistrationEmailInfo.text = url
        addTextWatchers()
        // Every new state resets pendingIndex, then drops the text watchers once the form is
        // submitted, so typing can no longer re-validate, before redrawing.
        registrationViewModel.getViewState().observe(viewLifecycleOwner) { viewState ->
            pendingIndex = -1
            if (viewState.isSubmitted) removeTextWatchers()
            showState(viewState)
        }
        // Only the selected look follows the enabled flag; the button stays clickable and the
        // click handler decides what happens.
        registrationViewModel.getSubmitEnabled().observe(viewLifecycleOwner) { enabled ->
            binding?.authuiRegistrationBtnContinue?.isSelected = enabled
        }
        val terms = getString(R.string.registration_checkbox_terms)
        // API 24 and later take an explicit HTML mode; older releases only have the deprecated
        // single-argument form.
        val spanned: Spanned = if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(terms, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(terms)
        }
        Tv2TextView.setLinkedText(binding!!.authuiRegistrationCheckAgreement, spanned, this, null, null)

        binding!!.let { views ->
            authLabelsProvider.getConsentText().takeIf { it.isNotEmpty() }?.let { text ->
                views.authuiRegistrationCheckConsent.text = text
            }

            views.authuiRegistrationBtnContinue.setOnClickListener {
                // Step 1 (the second step) runs register(), while step 0 or a state not yet
                // available submits. For example, a state with step = 0 calls submit().
                if (registrationViewModel.getViewState().value?.step == 1) register() else registrationViewModel.submit()
            }

            views.authuiRegistrationContainerDateOfBirth.setOnClickListener {
                showDatePicker()
            }

            // The box accepts the terms (as app/dispatch/ClickHandler's case); its link opens them
            // (onLinkClick).
            views.authuiRegistrationCheckAgreement.setOnClickListener {
                authViewModel.ready = views.authuiRegistrationCheckAgreement.isChecked
                registrationViewModel.setAgeConfirmed(views.authuiRegistrationCheckAgreement.isChecked)
            }

            // A cleared group reports -1, which matches no branch, so the stored gender is left
            // unchanged.
            views.authuiRegistrationGroupGender.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.authui_registration_gender_male -> registrationViewModel.setGender(Gender.MALE)
                    R.id.authui_registration_gender_female -> registrationViewModel.setGender(Gender.FEMALE)
                    // The third button maps to Gender.NON_BINARY.
                    R.id.authui_registration_gender_other -> registrationViewModel.setGender(Gender.NON_BINARY)
                }
            }

            views.authuiRegistrationCheckConsent.setOnClickListener {
                // Reads isChecked after the click has toggled the box, so it holds the new state.
                // The view model keeps the newsletter choice under setTermsAccepted (as
                // app/auth/confirmation/ClickListener's case).
                registrationViewModel.setTermsAccepted(views.authuiRegistrationCheckConsent.isChecked)
            }

            // The info icon and the consent text itself both toggle the consent text's visibility.
            views.authuiRegistrationCheckConsentInfoClickArea.setOnClickListener {
                toggleConsentView()
            }
            views.authuiRegistrationTextConsent.setOnClickListener {
                toggleConsentView()
            }
            // Pre-sets marketing consent when the shared model is already ready as the view is
            // created.
            if (authViewModel.isReady) {
                registrationViewModel.setMarketingConsent(true)
            }
        }
    }

    /**
     * Each text field checks its value in the view model as it changes, on leaving it and on the
     * keyboard's action (app/registration/ui's validation handlers).
     */
    private fun addTextWatchers() {
        val views = binding!!
        textWatchers += TextFieldWatcher.attach(views.authuiRegistrationInputPassword, null, PasswordValidationHandler(this), null)
        textWatchers += TextFieldWatcher.attach(views.authuiRegistrationEditTextMobileNumber, null, EmailValidationHandler(this), null)
        textWatchers += TextFieldWatcher.attach(views.authuiRegistrationInputFirstName, null, FirstNameValidationHandler(this), null)
        textWatchers += TextFieldWatcher.attach(views.authuiRegistrationInputLastName, null, LastNameValidationHandler(this), null)
    }

    /** The second step's continue: its fields' checks show, and a complete form is sent. */
    private fun register() {
        val views = binding!!
        // The two name checks run first so the state read on the next line can include their
        // results.
        registrationViewModel.validateFirstName(views.authuiRegistrationInputFirstName.text.toString(), false, true)
        registrationViewModel.validateLastName(views.authuiRegistrationInputLastName.text.toString(), false, true)
        // The `!!` throws if the view model has not yet published any state.
        val state = registrationViewModel.getViewState().value!!
        // No date picked and no error in the state yields the generic invalid-birthdate message;
        // otherwise the state's own error, possibly empty, is used.
        val birthError = if (registrationViewModel.getDateOfBirth() == null && state.errorDateOfBirth.isEmpty()) getString(R.string.error_registration_birthdate_invalid) else state.errorDateOfBirth
        // An empty message maps to null, which clears the field's error rather than showing a
        // blank one.
        views.authuiRegistrationEditBirthday.error = birthError.ifEmpty { null }
        // Resets the view model only when the state marks the continue button enabled.
        if (state.buttonContinueEnabled) registrationViewModel.reset()
    }

    /** The form's step, each field's error, and the end of the flow once the account is made. */
    private fun showState(state: RegistrationState) {
        // States delivered after onDestroyView find no binding and are dropped.
        val views = binding ?: return
        views.authuiRegistrationRegistrationStep1.visibility = if (state.step == 0) View.VISIBLE else View.GONE
        views.authuiRegistrationRegistrationStep2.visibility = if (state.step == 1) View.VISIBLE else View.GONE
        views.authuiRegistrationEditPassword.error = state.errorPassword.ifEmpty { null }
        views.authuiRegistrationEditMobileNumber.error = state.errorMobileNumber.ifEmpty { null }
        views.authuiRegistrationEditFirstName.error = state.errorFirstName.ifEmpty { null }
        views.authuiRegistrationEditLastName.error = state.errorLastName.ifEmpty { null }
        views.authuiRegistrationEditBirthday.error = state.errorDateOfBirth.ifEmpty { null }
        views.authuiRegistrationTextErrorGender.text = state.errorGender
        views.authuiRegistrationTextErrorGender.visibility = if (state.errorGender.isEmpty()) View.GONE else View.VISIBLE
        // Shows the first non-empty of the agreement, email and general errors. For example,
        // agreement "" and email "taken" shows "taken", and the general error is hidden.
        views.authuiRegistrationTextErrorAgreement.text = state.errorAgreement.ifEmpty { state.errorEmail.ifEmpty { state.errorGeneral } }
        views.authuiRegistrationTextErrorAgreement.visibility =
            if (views.authuiRegistrationTextErrorAgreement.text.isEmpty()) View.GONE else View.VISIBLE
        // A submitted state hands the stored email to the shared model as the registration result.
        if (state.isSubmitted) {
            authViewModel.setResult(RegistrationEvent(AuthActions.AuthEmailAction, registrationViewModel.getEmail()))
        }
    }

    fun showDatePicker() {
        // Hides the keyboard and clears the birthday error before the dialog opens.
        activity?.hideSoftKeyboard()
        binding!!.authuiRegistrationEditBirthday.error = ""
        val context = context ?: return
        // With no stored date, the picker opens on a fixed default date.
        val date = registrationViewModel.getDateOfBirth() ?: LocalDate.of(1992, 9, 5)
        val dialog = DatePickerDialog(
            context, R.style.Theme_Sumo_Dialog_Calendar, this,
            date.year, date.monthValue - 1, date.dayOfMonth
        )

        dialog.show()

        val where: ViewGroup = dialog.datePicker
        try {
            // Clicks the picker's first touchable child once the dialog shows. If it has none, the
            // index throws and the exception is swallowed, leaving the dialog as it opened.
            val v = where.touchables[0]
            val v2: View? = v
            v2?.performClick()
        } catch (ignore: Exception) {
        }
    }

    override fun onClose() {
        // Closing is a back navigation through the shared model; isEnabled also lands here for an
        // unfinished registration.
        authViewModel.navigate(NavigationEvent(AuthActions.Back))
    }

    override val isFullScreen: Boolean get() {
        // The default is queried but its result discarded; the popup is always full screen.
        PopupConfig.PopupDefaults.isFullScreenByDefault(this)
        return true
    }

    override val isDismissible: Boolean get() {
        return true
    }

    /**
     * Together with isDismissible these fix the popup as dismissible but not cancelable.
     */
    override val isCancelable: Boolean get() {
        return false
    }

    override fun onDateSet(view: DatePicker, y1: Int, m1: Int, d1: Int) {
        // The month from the dialog is 0-based, so one is added. For example, y1 = 2001, m1 = 2,
        // d1 = 14 gives 2001-03-14, shown as "14. March 2001" under an English locale.
        val date = LocalDate.of(y1, m1 + 1, d1)
        binding!!.authuiRegistrationTextDateOfBirth.setText(
            d1.toString() + ". " + date.month.getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + y1
        )
        // The text field only displays the date; the view model keeps the value that register()
        // and showDatePicker read back.
        registrationViewModel.setDateOfBirth(date)
    }

    fun toggleConsentView() {
        val binding = binding!!
        // Animates the next layout change in the container, here the consent text appearing or
        // disappearing.
        ViewTransitions.beginDelayedTransition(binding.authuiRegistrationLayoutContainer, null)
        binding.authuiRegistrationTextConsent.visibility =
            if (binding.authuiRegistrationTextConsent.visibility == View.GONE) View.VISIBLE else View.GONE
        (binding.authuiRegistrationCheckConsentBackground.background as? TransitionDrawable)?.reverseTransition(300)
    }

    companion object {
        /**
         * Argument key whose string becomes the email in onViewCreated.
         */
        private const val ARG_URL = "url"
        const val DEFAULT_INDEX = 0
    }
}
