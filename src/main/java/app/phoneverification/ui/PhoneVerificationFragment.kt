/*
 * Shows the phone verification dialog and renders each PhoneVerificationViewState into one shared
 * form layout. onAttach takes its dependencies from the shared component, onCreate gets the view
 * model and onCreateView binds the views. onViewCreated resets the view model and observes its
 * state. onState then reconfigures the field, texts and button handlers for either the phone step
 * or the code step. When the dialog closes, onDismiss reports success or abort on the event bus
 * and ends the hosting sign-in activity.
 */
package app.phoneverification.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import dk.tallazo.android.stormgeo.R
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.authui.AuthUiLibrary
import app.authui.AuthUiViewModel
import android.text.InputType
import androidx.core.view.isVisible
import app.analytics3.AnalyticsScreen
import app.authui.UIEventPhoneVerify
import app.di2.AppComponent
import app.login.di.LoginComponent
import app.ui.binding2.FormLayoutBinding
import app.widgets.ErrorTextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import phoneauth.PhoneVerificationResult
import phoneauth.PhoneVerificationViewState
import viewmodel.ParentalControlViewModel
import viewmodel.factory.ViewModelFactory

class PhoneVerificationFragment : DialogFragment() {

  /**
   * Set in onCreateView and cleared in onDestroyView. The public methods use !! and throw when
   * there is no view, while onState skips its work.
   */
  private var binding: FormLayoutBinding? = null

  private lateinit var eventApi: AuthUiEventsApi
  private lateinit var viewModelFactory: ViewModelFactory
  private lateinit var authPresentationApi: LoginComponent

  private var analyticsApi: AnalyticsTracker? = null
  private lateinit var phoneVerificationViewModel: ParentalControlViewModel
  /**
   * The error watcher on the phone field during the phone step. It is held so it can be released
   * before a new one is added and when the view is destroyed.
   */
  private var pendingRequest: ErrorTextWatcher? = null

  /**
   * Does nothing when no watcher is held, so it can run on every state change.
   */
  private fun releasePendingRequest() {
    pendingRequest?.release()
    pendingRequest = null
  }

  /**
   * Hides the keyboard, reads the trimmed field text and passes it to verifyPin, then logs a code
   * request.
   */
  fun onRequestCodeClicked() {
    binding!!.let {
      it.emailField.hideKeyboard()
      val phoneNumber = it.emailField.text.toString().trim()
      phoneVerificationViewModel.verifyPin(phoneNumber)
      analyticsApi?.trackWithParams(AnalyticsEvent.PHONE_VERIFICATION_CODE_REQUESTED)
    }
  }

  /**
   * Reads the field the same way, but the trimmed text goes to setPin and nothing is logged.
   */
  fun onVerifyClicked() {
    binding!!.let {
      it.emailField.hideKeyboard()
      val pin = it.emailField.text.toString().trim()
      phoneVerificationViewModel.setPin(pin)
    }
  }

  /**
   * true shows the content and hides the loading bar, and false does the reverse. The content is
   * made INVISIBLE rather than GONE, so it keeps its space in the layout. The bar's visibility is
   * also set directly because ContentLoadingProgressBar can delay its own show and hide.
   */
  fun showProgress(show: Boolean) {
    binding!!.let {
      it.container.visibility = if (show) View.VISIBLE else View.INVISIBLE
      if (show) {
        it.loadingBar.hide().also { _ ->
          it.loadingBar.visibility = View.GONE
        }
      } else {
        it.loadingBar.show()
        it.loadingBar.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Shows or removes the footer frame; onState shows it only for Idle.
   */
  fun showLoading(show: Boolean) {
    binding!!.footerFrame.visibility =
        if (show) View.VISIBLE else View.GONE
  }

  /**
   * Dependencies are assigned before anything else because onCreate reads authPresentationApi and
   * onDismiss uses eventApi. The component must be an AppComponent, or the cast throws.
   */
  override fun onAttach(context: Context) {
    (AuthUiLibrary.component as AppComponent).run {
      authPresentationApi = analytics
      viewModelFactory = subcomponentMap()
      eventApi = repository
      analyticsApi = navigator
    }
    super.onAttach(context)
    ViewModelProvider(
        requireActivity(), viewModelFactory
    ).get(AuthUiViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle must run before DialogFragment creates its dialog, which happens after onCreate. It
    // sets no title bar and the branded dialog style.
    setStyle(
        STYLE_NO_TITLE,
        R.style.TV2BrandingComponents_DialogFragment
    )
    phoneVerificationViewModel =
        authPresentationApi.getConsentViewModel(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(
        R.layout.authui_fragment_phone_verification,
        container, false
    )
    // The id is recorded before each lookup so that a missing view can be named in the exception
    var missingId = R.id.authui_phone_verification_button_primary
    // On a miss, each lookup returns from this block and falls through to the throw below, with
    // missingId still naming the view that failed. When all views are found, the block returns the
    // root from onCreateView itself. For example, a layout without the progress bar throws
    // "Missing required view with ID: " followed by that id's resource name.
    run lookup@{
      val buttonPrimary = ViewBindings.findChildViewById<AppCompatButton>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_button_secondary
      val buttonSecondary = ViewBindings.findChildViewById<AppCompatButton>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_container_buttons
      val containerButtons = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_content
      val content = ViewBindings.findChildViewById<FrameLayout>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_content_progress
      val contentProgress = ViewBindings.findChildViewById<ProgressBar>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_edit
      val edit = ViewBindings.findChildViewById<TextInputEditText>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_input_layout
      val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_layout_loading
      val layoutLoading = ViewBindings.findChildViewById<FrameLayout>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_progressbar
      val progressbar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_text
      val text = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId) ?: return@lookup
      missingId = R.id.authui_phone_verification_title
      val title = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId) ?: return@lookup
      // The layout root must be a RelativeLayout, or this cast throws.
      val rootLayout = root as RelativeLayout
      // The views are passed by position, so this order must match the binding's constructor.
      binding = FormLayoutBinding(
          rootLayout, buttonPrimary, buttonSecondary, containerButtons, content, contentProgress,
          edit, inputLayout, layoutLoading, progressbar, text, title
      )
      return rootLayout
    }
    val resourceName = root.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the watcher and the binding together with the view, so later state updates find no
    // binding and do nothing.
    releasePendingRequest()
    binding = null
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    // LiveData gives an active observer its current value, so onState runs for the state left
    // after resetPin as well as for later ones.
    phoneVerificationViewModel.resetPin()
    phoneVerificationViewModel.getPinState()
        .observe(this) { onState(it) }
  }

  /**
   * As app.authui.DispatchingObserver's phone case: InputPhone asks for the number (its submit
   * sends the code: onVerifyClicked, the view model's setPin), Loading for the code that was sent
   * (its submit checks it: onRequestCodeClicked, verifyPin; the other button sends it again), the
   * two Invalid states show their error at the field, Success closes the dialog, Idle is a
   * request under way.
   */
  private fun onState(t: PhoneVerificationViewState) {
    // Every state starts with the field error cleared and the content visible, and each case then
    // changes only what it needs. Without a binding, as after onDestroyView, the state is ignored.
    binding?.apply {
      emailLayout.error = null
      showProgress(true)
      when (val result = t.result) {
        is PhoneVerificationResult.InputPhone -> {
          activity?.let { analyticsApi?.showDialog(it, AnalyticsScreen.PHONE_VERIFICATION, "PhoneVerificationDialogFragment") }
          emailLayout.hint = getString(R.string.phone_verification_input_number_hint)
          emailField.setText(result.phone)
          emailField.inputType = InputType.TYPE_CLASS_PHONE
          submitButton.isVisible = true
          cancelButton.isVisible = true
          messageText.text = getString(R.string.phone_verification_number_subtitle)
          submitButton.text = getString(R.string.phone_verification_input_number_button)
          cancelButton.text = getString(R.string.phone_verification_button_cancel)
          submitButton.setOnClickListener { onVerifyClicked() }
          emailField.setOnEditorActionListener { _, _, _ -> onVerifyClicked(); true }
          cancelButton.setOnClickListener { dismiss() }
          contentFrame.isVisible = true
          loadingSpinner.isVisible = false
          // The old watcher is released first, so the fragment holds only one watcher at a time.
          // The new watcher carries the valid-number message.
          releasePendingRequest()
          val watcher = ErrorTextWatcher(emailLayout, getString(R.string.phone_verification_valid_number_error))
          emailLayout.editText?.addTextChangedListener(watcher)
          pendingRequest = watcher
          showLoading(false)
          showProgress(true)
        }
        is PhoneVerificationResult.InvalidPhoneNumber -> {
          showLoading(false)
          // Only hides the footer and shows the error; the phone step's texts and handlers stay in
          // place.
          emailLayout.error = result.error
        }
        is PhoneVerificationResult.Loading -> {
          activity?.let { analyticsApi?.showDialog(it, AnalyticsScreen.PHONE_VERIFICATION_PIN, "PhoneVerificationDialogFragment") }
          // The code step has no watcher, and the field is emptied so the code is typed into a
          // blank field.
          releasePendingRequest()
          emailField.setText("")
          emailLayout.hint = getString(R.string.parental_control_input_pin_hint)
          submitButton.isVisible = true
          cancelButton.isVisible = true
          messageText.text = getString(R.string.phone_verification_code_subtitle)
          submitButton.text = getString(R.string.phone_verification_input_code_button_verify)
          cancelButton.text = getString(R.string.phone_verification_input_resend_code_button)
          // Replaces the dismiss listener that the phone step set on this button.
          cancelButton.setOnClickListener { phoneVerificationViewModel.isPinVerified() }
          submitButton.setOnClickListener { onRequestCodeClicked() }
          emailField.setOnEditorActionListener { _, _, _ -> onRequestCodeClicked(); true }
          showLoading(false)
          showProgress(true)
        }
        is PhoneVerificationResult.InvalidSmsCode -> {
          showLoading(false)
          emailLayout.error = result.error
        }
        is PhoneVerificationResult.Success -> dismiss()
        // A request is in flight, so the footer shows and the content is hidden while the loading
        // bar shows.
        PhoneVerificationResult.Idle -> {
          showLoading(true)
          showProgress(false)
        }
        null -> Unit
      }
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Reads the state at close time, so closing by back press or an outside touch counts as
    // success only if the state is already Success.
    val state = phoneVerificationViewModel.getPinState()
        .value as PhoneVerificationViewState?

    if (state?.result is PhoneVerificationResult.Success) {
      // Success continues with the email action. Any other close publishes the close action and
      // logs an abort.
      eventApi.eventBus.publish(
          UIEventPhoneVerify(
              AuthActions.AuthEmailAction
          )
      )
    } else {
      eventApi.eventBus.publish(
          UIEventPhoneVerify(
              AuthActions.AuthCloseAction
          )
      )
      analyticsApi?.trackWithParams(AnalyticsEvent.PHONE_VERIFICATION_ABORTED, null)
    }
    // The dialog is the sign-in host's only screen: its end ends the flow, with the result
    // when the number is verified.
    (activity as? no.tv2.android.lib.authui.SumoAuthActivity)?.takeIf { !it.isFinishing }?.let {
      if (state?.result is PhoneVerificationResult.Success) it.finishWithResult() else it.finish()
    }
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
