/*
 * Shows the signed-in user's profile in an editable form and sends the outcome back to the shared
 * auth view model. onAttach takes collaborators from the library component and gets the
 * activity-scoped AuthUiViewModel, and onCreate builds the profile view model and subscribes to
 * auth events. onCreateView builds the binding, and onViewCreated attaches field watchers,
 * observes the profile streams, wires the clicks and then calls save(). The binding lives only
 * between onCreateView and onDestroyView. passwordChanged carries an event from the subscription
 * to the next onResume.
 */
package auth.ui

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.core.view.isVisible
import app.authui.AuthUiLibrary
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.EditPasswordEvent
import app.authui.MessageListener
import app.authui.PopupConfig
import app.authui.UIEventEditUser
import app.login.di.LoginComponent
import app.ui.binding2.SettingsFormBinding
import app.ui.binding2.*
import app.di2.AppComponent as AuthUiComponentImpl
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import com.google.android.material.snackbar.Snackbar
import dk.tallazo.android.stormgeo.R
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import no.tv2.android.lib.authui.SumoAuthActivity
import profile.viewmodel.ProfileViewModel
import textfield.TextFieldWatcher
import viewmodel.factory.ViewModelFactory

/**
 * Besides the fragment lifecycle, it answers the date dialog, the PopupConfig properties and the
 * AuthUiListener close and back hooks.
 */
internal class UserEditFragment : Fragment(), DatePickerDialog.OnDateSetListener, PopupConfig, AuthUiListener {
    companion object {

        /**
         * Used as the index into the one-attribute typed array in onCreateView, so 0 reads the
         * action bar size.
         */
        const val DEFAULT_VALUE = 0

    }

    /**
     * These three are filled in onAttach before super.onAttach runs, so they are ready before
     * onCreate.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var eventApi: AuthUiEventsApi
    var analyticsApi: AnalyticsTracker? = null

    /**
     * Set by onAuthEvent and cleared in onResume after the snackbar shows, so each password change
     * is announced once.
     */
    var passwordChanged = false

    /**
     * Scoped to the activity through ViewModelProvider(activity), so other screens of the same
     * activity share this instance.
     */
    private lateinit var authViewModel: AuthUiViewModel
    lateinit var userEditViewModel: ProfileViewModel
    /**
     * Must be set in onAttach because onCreate uses it to build userEditViewModel.
     */
    private lateinit var authPresentationApi: LoginComponent
    /**
     * Starts already disposed, so calling dispose() in onDestroy is harmless even if no
     * subscription was made.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * Filled in onViewCreated and emptied in onDestroyView, so a recreated view does not pile up
     * old watchers.
     */
    private val validators = ArrayList<TextFieldWatcher>()
    /**
     * Non-null only between onCreateView and onDestroyView, and the !! uses outside that window
     * throw.
     */
    private var binding: SettingsFormBinding? = null

    /**
     * Formats as day, dot, full month name in the default locale, then year, so 2000-03-14 shows
     * "14. March 2000" in English. The date is also stored in the view model, so the loaded user
     * and the picker both end up there.
     */
    private fun showBirthday(date: LocalDate) {
        val text = "${date.dayOfMonth}. ${
            date.month.getDisplayName(
                TextStyle.FULL,
                Locale.getDefault()
            )
        } ${date.year}"
        binding!!.apply {
            // The hint is placed before the value so accessibility reads the label together with
            // the date.
            authuiUserEditContainerDateOfBirth.contentDescription = "${getString(R.string.registration_hint_birthday)} $text"
            authuiUserEditTextDateOfBirth.setText(text)
        }
        userEditViewModel.setBirthDate(date)
    }

    /**
     * The library component is cast to the app component, and the cast throws if it is another
     * type.
     */
    override fun onAttach(context: Context) {
        (AuthUiLibrary.component as AuthUiComponentImpl).apply {
            viewModelFactory = subcomponentMap()
            authPresentationApi = analytics
            eventApi = repository
            createRequestFactory()
            analyticsApi = navigator
        }
        super.onAttach(context)
        requireActivity().also { activity ->
            authViewModel = ViewModelProvider(activity, viewModelFactory).get(AuthUiViewModel::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs authPresentationApi from onAttach.
        userEditViewModel = authPresentationApi.getOnboardingViewModel(this)
        // Lives from onCreate to onDestroy rather than with the view, so events that arrive while
        // no view exists still set passwordChanged.
        disposable = eventApi.events().observe().subscribe { event -> onAuthEvent(event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view itself.
        val root = inflater.inflate(R.layout.authui_fragment_user_edit, container, false)

        // Every child view is required; a missing one fails with its resource name.
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The arguments must follow the binding constructor's order, and the cast fails if the
        // layout's root is not a FrameLayout.
        binding = SettingsFormBinding(
            root as FrameLayout,
            requireChild(R.id.authui_user_edit_account_info_details_header),
            requireChild(R.id.authui_user_edit_account_info_header),
            requireChild(R.id.authui_user_edit_button_cancel),
            requireChild(R.id.authui_user_edit_button_edit_password),
            requireChild(R.id.authui_user_edit_button_save),
            requireChild(R.id.authui_user_edit_container_buttons),
            requireChild(R.id.authui_user_edit_container_date_of_birth),
            requireChild(R.id.authui_user_edit_edit_birthday),
            requireChild(R.id.authui_user_edit_edit_email),
            requireChild(R.id.authui_user_edit_edit_first_name),
            requireChild(R.id.authui_user_edit_edit_last_name),
            requireChild(R.id.authui_user_edit_edit_mobile_number),
            requireChild(R.id.authui_user_edit_gender_female),
            requireChild(R.id.authui_user_edit_gender_male),
            requireChild(R.id.authui_user_edit_gender_other),
            requireChild(R.id.authui_user_edit_group_gender),
            requireChild(R.id.authui_user_edit_header_gender),
            requireChild(R.id.authui_user_edit_input_email),
            requireChild(R.id.authui_user_edit_input_first_name),
            requireChild(R.id.authui_user_edit_input_last_name),
            requireChild(R.id.authui_user_edit_input_mobile_number),
            requireChild(R.id.authui_user_edit_layout_container),
            requireChild(R.id.authui_user_edit_layout_loading),
            requireChild(R.id.authui_user_edit_layout_scroll),
            requireChild(R.id.authui_user_edit_progressbar),
            requireChild(R.id.authui_user_edit_text_date_of_birth),
            requireChild(R.id.authui_user_edit_text_error_gender)
        )
        // Only under a MessageListener host, the root gets top padding equal to the theme's action
        // bar size.
        if (activity is MessageListener) {
            binding!!.root.apply {
                val styledAttributes = requireContext().obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
                val insetTop: Int = styledAttributes.getDimensionPixelSize(DEFAULT_VALUE, -1)
                // The typed array is recycled right after its single read.
                styledAttributes.recycle()
                this.updatePadding(top = insetTop)
            }
        }
        return binding!!.root
    }

    override fun onDestroy() {
        // Ends the auth event subscription made in onCreate.
        disposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, showUser and showForm return early on late LiveData callbacks.
        binding = null
        validators.clear()
    }

    override fun onCloseRequested(): Boolean {
        // Reports the close action as this screen's result, and returning false lets the caller go
        // on with its own handling.
        authViewModel.setResult(UIEventEditUser(AuthActions.AuthCloseAction))
        return false
    }

    override fun onResume() {
        super.onResume()
        (activity as? SumoAuthActivity)?.onFragmentAttached(this)
        if (passwordChanged) {
            view?.also {
                Snackbar.make(it, getString(R.string.edit_user_password_changed), Snackbar.LENGTH_LONG).apply {
                    ((view.layoutParams as? FrameLayout.LayoutParams)).also { params ->
                        params?.gravity = Gravity.BOTTOM
                    }
                    animationMode = Snackbar.ANIMATION_MODE_SLIDE
                    setBackgroundTint(ContextCompat.getColor(context, R.color.branding_forms))
                    setTextColor(ContextCompat.getColor(context, R.color.branding_black))
                }.show()
            }
            passwordChanged = false
        }
        // The screen is reported to analytics on every resume, not only the first.
        activity?.let { analyticsApi?.showDialog(it, AnalyticsScreen.ACCOUNT_USER_INFO, "EditFragment") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The email text goes to setMarketingConsent, first name to setPersonalisedAds, last name
        // to setAnalytics and mobile number to setNewsletter. Each call gets the text, focus and
        // finality flags.
        validators += listOf(
            binding!!.authuiUserEditEditEmail.let { layout ->
                TextFieldWatcher.factory.attachTo(layout) { text, hasFocus, isFinal ->
                    userEditViewModel.setMarketingConsent(text, hasFocus, isFinal)
                }
            },
            binding!!.authuiUserEditEditFirstName.let { layout ->
                TextFieldWatcher.factory.attachTo(layout) { text, hasFocus, isFinal ->
                    userEditViewModel.setPersonalisedAds(text, hasFocus, isFinal)
                }
            },
            binding!!.authuiUserEditEditLastName.let { layout ->
                TextFieldWatcher.factory.attachTo(layout) { text, hasFocus, isFinal ->
                    userEditViewModel.setAnalytics(text, hasFocus, isFinal)
                }
            },
            binding!!.authuiUserEditEditMobileNumber.let { layout ->
                TextFieldWatcher.factory.attachTo(layout) { text, hasFocus, isFinal ->
                    userEditViewModel.setNewsletter(text, hasFocus, isFinal)
                }
            },
        )
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        userEditViewModel.events.observe(viewLifecycleOwner) { user -> showUser(user) }
        userEditViewModel.profileState.observe(viewLifecycleOwner) { message -> showForm(message) }
        binding!!.apply {
            // The save button calls reset() on the profile view model.
            authuiUserEditButtonSave.setOnClickListener { userEditViewModel.reset() }
            authuiUserEditButtonEditPassword.setOnClickListener {
                authViewModel.processResult(EditPasswordEvent(AuthActions.AuthEditUserAction, true))
            }
            // Cancel goes through the activity's back handling, which reaches onBackPressed below.
            authuiUserEditButtonCancel.setOnClickListener { activity?.onBackPressed() }
            authuiUserEditContainerDateOfBirth.setOnClickListener { showDatePicker() }
            authuiUserEditGroupGender.setOnCheckedChangeListener(GenderChangeListener(this@UserEditFragment))
        }
        // Called after the observers are registered, so the user and form state it produces reach
        // showUser and showForm.
        userEditViewModel.save()
    }

    // The cases of the switch classes this screen used (marked with the class each
    // comes from) stand here, as on the other sign-in screens.

    /** As auth.ui.ActionConsumer's case 0: a changed password is confirmed on the next resume. */
    private fun onAuthEvent(event: app.authui.events.AuthUiEvent) {
        // Only an EditPasswordEvent whose result is AuthEmailAction marks the password as changed.
        // All other events are ignored.
        if (event is EditPasswordEvent && event.result == AuthActions.AuthEmailAction) passwordChanged = true
    }

    /** As app.authui.DispatchingObserver's case 2: the form is filled with the user. */
    private fun showUser(user: session.entities.UserInfo) {
        // Returns early when the view is gone.
        val binding = binding ?: return
        // nameField gets the email, surnameField the first name, phoneField the last name and
        // addressField the mobile number.
        binding.nameField.setText(user.email)
        binding.surnameField.setText(user.firstName)
        binding.phoneField.setText(user.lastName)
        binding.addressField.setText(user.mobileNumber)
        // Any gender other than FEMALE or MALE checks the "other" option.
        when (user.gender) {
            session.entities.UserGender.FEMALE -> binding.optionGroup.check(R.id.authui_user_edit_gender_female)
            session.entities.UserGender.MALE -> binding.optionGroup.check(R.id.authui_user_edit_gender_male)
            else -> binding.optionGroup.check(R.id.authui_user_edit_gender_other)
        }
        // A null birth date leaves whatever the date field already shows.
        user.dateOfBirth?.let { showBirthday(it) }
    }

    /**
     * As app.auth.confirmation.WelcomeStateObserver's case 1: an Edit shows a general error in a
     * snackbar and each field's error at its field; Success shows the progress; Cancel (the user
     * saved) is the screen's result and goes back.
     */
    private fun showForm(message: registration.EditFormMessage) {
        // Returns early when the view is gone.
        val binding = binding ?: return
        when (message) {
            is registration.EditFormMessage.Edit -> {
                val state = message.editFormState
                // An empty general error shows no snackbar, while the field errors below are still
                // applied.
                if (state.errorGeneral.isNotEmpty()) {
                    Snackbar.make(binding.root, state.errorGeneral, Snackbar.LENGTH_LONG).apply {
                        // A single space stands in for the close icon.
                        val closeIcon = SpannableStringBuilder(" ")
                        // The image span covers the one space character, from index 0 to 1.
                        closeIcon.setSpan(ImageSpan(context, R.drawable.ic_close_warning), 0, 1, 33)
                        setAction(closeIcon) { dismiss() }
                        (view.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP
                        animationMode = Snackbar.ANIMATION_MODE_FADE
                        setBackgroundTint(ContextCompat.getColor(context, R.color.branding_notification_warning))
                        setTextColor(ContextCompat.getColor(context, R.color.branding_black))
                    }.show()
                }
                // ifEmpty turns an empty message into null, which clears that field's error.
                binding.authuiUserEditEditEmail.error = state.errorEmail.ifEmpty { null }
                binding.authuiUserEditEditMobileNumber.error = state.errorMobileNumber.ifEmpty { null }
                binding.authuiUserEditEditFirstName.error = state.errorFirstName.ifEmpty { null }
                binding.authuiUserEditEditLastName.error = state.errorLastName.ifEmpty { null }
                binding.authuiUserEditEditBirthday.error = state.errorDateOfBirth.ifEmpty { null }
                // The gender error is set as plain text, so an empty string just shows nothing.
                binding.helpText.text = state.errorGender
                binding.authuiUserEditButtonSave.isEnabled = state.buttonContinueEnabled
                // Edit hides the footer frame, and Success shows it.
                binding.footerFrame.isVisible = false
            }
            registration.EditFormMessage.Success -> binding.footerFrame.isVisible = true
            registration.EditFormMessage.Cancel -> {
                // Cancel reports AuthEmailAction as the result, the same action onAuthEvent checks
                // for.
                authViewModel.setResult(UIEventEditUser(AuthActions.AuthEmailAction))
            }
        }
    }

    /** As auth.ui.ClickHandler's case 0: the birth date is picked in a date dialog. */
    private fun showDatePicker() {
        // The soft keyboard is hidden before the dialog opens.
        activity?.let { no.tv2.android.lib.commontoolkit.extensions.hideSoftKeyboard(it) }
        // A previous birthday error is cleared as soon as picking starts.
        binding!!.authuiUserEditEditBirthday.error = null
        val context = context ?: return
        // A fixed default date is used when the view model holds no birth date.
        val birthDate = userEditViewModel.birthDate ?: LocalDate.of(1992, 9, 5)
        val dialog = DatePickerDialog(context, R.style.Theme_Sumo_Dialog_Calendar, this,
            birthDate.year, birthDate.monthValue - 1, birthDate.dayOfMonth)
        dialog.show()
        // Clicks the picker's first touchable view; any failure is swallowed and the dialog stays.
        try {
            // With no touchable views, indexing throws and the exception is swallowed.
            dialog.datePicker.touchables[0].performClick()
        } catch (unused: Exception) {
        }
    }

    /**
     * The PopupConfig values here and below are fixed: always enabled, not cancelable, full
     * screen, not dismissible, gravity 0.
     */
    override fun isEnabled(): Boolean = true

    /** The host's close item: the screen's own close (onCloseRequested). */
    override fun onCloseClicked(): Boolean = onCloseRequested()

    override val isCancelable: Boolean
        get() = false

    /**
     * Reverses the 0-based month, so 8 from the picker becomes September.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        LocalDate.of(year, month + 1 /* DatePickerDialog starts form 0 not 1 */, dayOfMonth)
            .let { showBirthday(it) }
    }

    override fun onBackPressed(): Boolean {
        // Calls the interface's default onCloseRequested, which closes through onCloseClicked (the
        // Close event above); returning true reports the back press as handled.
        super<AuthUiListener>.onCloseRequested()
        return true
    }

    override val isFullScreen: Boolean
        get() = true

    override val isDismissible: Boolean
        get() = false

    /**
     * A string resource id, the screen title, is returned as layoutRes.
     */
    override val layoutRes: Int
        get() = R.string.edit_user_title

    override val gravity: Int
        get() = 0

    /**
     * The action click does nothing on this screen.
     */
    override fun onActionClicked() {}

}
