/*
 * Implements one LiveData Observer that several auth and profile screens share, with caseId
 * choosing which screen's rendering runs for each emitted value. Each branch casts target to the
 * screen it serves and value to the state that screen observes, then updates that screen's views
 * and listeners or reports to its view model. The observer holds no mutable state of its own, so
 * the same instance can be re-run for every emission.
 */
package app.authui

import android.os.Build
import android.text.Html
import android.text.InputType
import android.text.Spanned
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import dk.tallazo.android.stormgeo.R
import app.auth.confirmation.CancelClickListener
import app.auth.confirmation.ClickListener
import app.auth.confirmation.ConfirmationFragment
import app.authui.seldenix.SeldenixFragment
import app.background.ImageSource
import app.forgotpassword.ForgotPasswordClickListener
import app.forgotpassword.ForgotPasswordFragment
import app.auth3.ForgotPasswordAction
import app.auth3.ForgotPasswordViewState
import app.login.LoginState
import app.misc.ImageLoader
import app.phoneverification.ui.EditorActionListener
import app.phoneverification.ui.PhoneVerificationClickListener
import app.phoneverification.ui.PhoneVerificationFragment
import app.phoneverification.ui.PinEditorActionListener
import app.analytics3.AnalyticsScreen
import app.span.ViewBindingFragment
import app.text.format
import app.ui.kidsprofile.ProfileSelectionFragment
import app.seldenix.PaymentViewModel
import app.widgets.ErrorTextWatcher
import auth.ui.ClickDispatcher
import auth.ui.UserEditFragment
import consent.ConsentEdit
import selnorio.SelnoRioFragment
import app.authevents.AuthActions
import phoneauth.PhoneVerificationResult
import phoneauth.PhoneVerificationViewState
import profile.edit.ProfileEditFragment
import app.authnavigation.AuthEvent
import app.authnavigation.AuthHost
import session.entities.UserGender
import session.entities.UserInfo
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.commonui.util.FragmentViewBindingLifecycleObserver
import app.profiles.ProfileMode

// Shared observer; caseId selects which screen's handler runs for the observed value.
class DispatchingObserver(
    val target: Any,
    val caseId: Int
) : Observer<Any?> {
    /**
     * Both casts in each branch are unchecked: a caseId paired with the wrong target or value type
     * throws ClassCastException on the first emission, e.g. caseId 3 with a ForgotPasswordFragment
     * target fails at the SelnoRioFragment cast.
     */
    override fun onChanged(value: Any?) {
        when (caseId) {
            // The AuthEvent from AuthSharedViewModel.state is resolved first, then its event is
            // handed back through setResult, so observers of results see it only after navigation
            // has been handled.
            0 -> {
                val activity = target as SumoAuthActivity
                val t = value as AuthEvent
                activity.navigationResolver.handle(activity, t.event, t.parcelable)
                activity.authViewModel.setResult(t.event)
            }
            // Confirmation screen, redrawn from the LoginState each time it changes.
            1 -> {
                val fragment = target as ConfirmationFragment
                val t = value as LoginState
                // Stored before the buttons are set up, because firstButton's visibility below
                // reads it: a close button shown means the first button is hidden.
                fragment.showCloseButton = t.loginMetadata.showCloseButton
                (fragment.activity as? AuthHost)?.onFragmentAttached(fragment)
                fragment.binding.apply {
                    val source = t.loginMetadata.imageSource
                    // NoImage falls back to a bundled drawable instead of going through the image
                    // loader.
                    if (source is ImageSource.NoImage) {
                        iconView.setImageResource(R.drawable.registration_confirmation_fallback)
                    } else {
                        ImageLoader.loadImage(iconView, source, fragment.imageLoader)
                    }
                    // Both buttons get fresh listeners on every emission, replacing the previous
                    // ones.
                    secondButton.isVisible = true
                    secondButton.setOnClickListener(CancelClickListener(fragment, 0))
                    firstButton.isVisible = !fragment.showCloseButton
                    firstButton.setOnClickListener(ClickListener(fragment, 0))
                    when (t) {
                        is LoginState.AssetLogin -> {
                            footerText.setText(fragment.authLabels.assetTitle)
                            val html = fragment.authLabels.assetHtml
                            // The flags overload of Html.fromHtml exists from API 24; older
                            // devices use the deprecated one-argument form, which behaves like
                            // FROM_HTML_MODE_LEGACY.
                            val spanned: Spanned = if (Build.VERSION.SDK_INT >= 24) {
                                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                            } else {
                                @Suppress("DEPRECATION")
                                Html.fromHtml(html)
                            }
                            subtitleText.setText(spanned)
                            firstButton.text = fragment.getString(
                                R.string.registration_to_asset,
                                t.loginMetadata.assetName
                            )
                        }
                        is LoginState.NoAssetLogin -> {
                            footerText.setText(fragment.authLabels.title)
                            subtitleText.setText(fragment.authLabels.subtitle)
                            firstButton.setText(R.string.registration_to_front_page)
                        }
                        is LoginState.BrandLogin -> {
                            footerText.setText(fragment.authLabels.title)
                            subtitleText.setText(fragment.authLabels.subtitle)
                            firstButton.text = fragment.authLabels.buttonText
                        }
                    }
                }
            }
            2 -> {
                val fragment = target as UserEditFragment
                val t = value as UserInfo
                fragment.apply {
                    binding.apply {
                        // Each field is overwritten with one UserInfo property on every emission,
                        // replacing whatever the user had typed.
                        nameField.setText(t.email)
                        surnameField.setText(t.firstName)
                        phoneField.setText(t.lastName)
                        addressField.setText(t.mobileNumber)

                        // FEMALE and MALE map to their own radio buttons; any other value checks
                        // the other option.
                        when (t.gender) {
                            UserGender.FEMALE -> optionGroup.check(R.id.authui_user_edit_gender_female)
                            UserGender.MALE -> optionGroup.check(R.id.authui_user_edit_gender_male)
                            else -> optionGroup.check(R.id.authui_user_edit_gender_other)
                        }
                        // A missing date of birth leaves the birthday display untouched rather
                        // than clearing it.
                        t.dateOfBirth?.let { fragment.showBirthday(it) }
                    }
                }
            }
            // Edit fills the switches, Clear only reveals frameLayout, and any other ConsentEdit
            // is ignored.
            3 -> {
                val fragment = target as SelnoRioFragment
                val t = value as ConsentEdit
                if (t is ConsentEdit.Edit) {
                    fragment.binding.apply {
                        frameLayout.isVisible = false
                        val updatedValue = t.consentState
                        // Listeners are detached first because setting isChecked fires a switch's
                        // OnCheckedChangeListener; without this, restoring saved state would be
                        // reported as user changes.
                        firstSwitch.setOnCheckedChangeListener(null)
                        thirdSwitch.setOnCheckedChangeListener(null)
                        secondSwitch.setOnCheckedChangeListener(null)
                        fifthSwitch.setOnCheckedChangeListener(null)
                        fourthSwitch.setOnCheckedChangeListener(null)
                        sixthSwitch.setOnCheckedChangeListener(null)

                        // Switches and flags are paired by these assignments, not by position:
                        // fourthSwitch takes instagramEnabled and thirdSwitch takes googleEnabled.
                        firstSwitch.isChecked = updatedValue.emailEnabled
                        secondSwitch.isChecked = updatedValue.facebookEnabled
                        fourthSwitch.isChecked = updatedValue.instagramEnabled
                        thirdSwitch.isChecked = updatedValue.googleEnabled
                        fifthSwitch.isChecked = updatedValue.smsEnabled
                        sixthSwitch.isChecked = updatedValue.targetedAdsEnabled

                        titleText.text = fragment.getString(R.string.edit_consent_on_text)
                        firstLabel.text = fragment.getString(R.string.edit_consent_on_text)
                        thirdLabel.text = fragment.getString(R.string.edit_consent_on_text)
                        secondLabel.text = fragment.getString(R.string.edit_consent_on_text)
                        fifthLabel.text = fragment.getString(R.string.edit_consent_on_text)
                        sixthLabel.text = fragment.getString(R.string.edit_consent_on_text)
                    }

                    // Called only after every switch holds its new value, so any listener it
                    // installs is not triggered by those assignments.
                    fragment.setUpSwitchListeners()
                } else if (t == ConsentEdit.Clear) {
                    fragment.binding.frameLayout.isVisible = true
                }
            }
            4 -> {
                val fragment = target as ForgotPasswordFragment
                val t = value as ForgotPasswordViewState
                fragment.apply {
                    // An empty usernameError shows no snackbar; a non-empty one shows it for
                    // LENGTH_LONG with warning colours.
                    if (t.usernameError.isNotEmpty()) {
                        Snackbar.make(
                            requireView(),
                            t.usernameError,
                            Snackbar.LENGTH_LONG,
                        ).apply {
                            setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_warning))
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black))
                        }.show()
                    }

                    binding.apply {
                        // Rebuilt on every emission so the click listener carries the current
                        // state t rather than an earlier one.
                        button.setOnClickListener(ForgotPasswordClickListener(fragment, t, 0))
                        // Finished reports upward through setResult with the username and the
                        // from_user_edit argument, which reads false when the key is absent; Reset
                        // shows progress and disables the button, and Cancel undoes both.
                        when (t.result) {
                            is ForgotPasswordAction.Finished -> authViewModel.setResult(
                                UIEventForgotPassword(
                                    result = AuthActions.AuthEmailAction,
                                    fromEditUser = requireArguments().getBoolean("from_user_edit"),
                                    username = (t.result as ForgotPasswordAction.Finished).username
                                )
                            )
                            ForgotPasswordAction.Cancel -> {
                                progressBar.isVisible = false
                                button.isEnabled = true
                            }
                            ForgotPasswordAction.Reset -> {
                                progressBar.isVisible = true
                                button.isEnabled = false
                            }
                        }
                        // The title is reformatted only when a username is present; an empty one
                        // keeps the previous title text.
                        if (t.username.isNotEmpty()) {
                            title.format(R.string.login_additional_info, t.username)
                        }

                    }
                }
            }
            5 -> {
                val fragment = target as PhoneVerificationFragment
                val t = value as PhoneVerificationViewState
                fragment.apply {
                    binding.apply {
                        // Any earlier error is cleared and progress shown before branching; Idle
                        // is the only branch that calls showProgress(false).
                        emailLayout.error = null
                        showProgress(true)
                        when (val result = t.result) {
                            is PhoneVerificationResult.InputPhone -> {
                                activity?.let { analyticsApi?.showDialog(it, AnalyticsScreen.PHONE_VERIFICATION, "PhoneVerificationDialogFragment") }
                                emailLayout.hint = getString(R.string.phone_verification_input_number_hint)
                                emailField.setText(result.phone)
                                submitButton.apply {
                                    // The phone input type is set each time this state arrives, so
                                    // the field shows a phone keypad.
                                    emailField.setInputType(InputType.TYPE_CLASS_PHONE)
                                    isVisible = true
                                }
                                cancelButton.isVisible = true
                                messageText.text = getString(R.string.phone_verification_number_subtitle)
                                submitButton.text = getString(R.string.phone_verification_input_number_button)
                                cancelButton.text = getString(R.string.phone_verification_button_cancel)
                                submitButton.setOnClickListener(ClickDispatcher(fragment, 6))
                                emailField.setOnEditorActionListener(EditorActionListener(fragment, 0))
                                cancelButton.setOnClickListener(PhoneVerificationClickListener(fragment, 1))
                                contentFrame.isVisible = true
                                loadingSpinner.isVisible = false
                                // The stored pending request is released before a new
                                // ErrorTextWatcher is attached and stored in its place; the
                                // Loading branch releases it again on leaving number input.
                                releasePendingRequest()
                                val watcher = ErrorTextWatcher(
                                    emailLayout,
                                    getString(R.string.phone_verification_valid_number_error),
                                    null
                                )
                                emailLayout.editText?.addTextChangedListener(watcher)
                                pendingRequest = watcher
                                showLoading(false)
                                showProgress(true)
                            }
                            is PhoneVerificationResult.InvalidPhoneNumber -> {
                                showLoading(false)
                                emailLayout.error = result.error
                            }
                            is PhoneVerificationResult.Loading -> {
                                activity?.let { analyticsApi?.showDialog(it, AnalyticsScreen.PHONE_VERIFICATION_PIN, "PhoneVerificationDialogFragment") }
                                releasePendingRequest()
                                emailField.setText("")
                                emailLayout.hint = getString(R.string.parental_control_input_pin_hint)
                                submitButton.isVisible = true
                                cancelButton.isVisible = true
                                messageText.text = getString(R.string.phone_verification_code_subtitle)
                                submitButton.text = getString(R.string.phone_verification_input_code_button_verify)
                                cancelButton.text = getString(R.string.phone_verification_input_resend_code_button)
                                cancelButton.setOnClickListener(PhoneVerificationClickListener(fragment, 0))
                                // The submit and editor-action listeners set in the InputPhone
                                // branch are replaced here, so the number handlers no longer fire.
                                submitButton.setOnClickListener(CancelClickListener(fragment, 3))
                                emailField.setOnEditorActionListener(PinEditorActionListener(fragment))
                                showLoading(false)
                                showProgress(true)
                            }
                            is PhoneVerificationResult.InvalidSmsCode -> {
                                showLoading(false)
                                emailLayout.error = result.error
                            }
                            is PhoneVerificationResult.Success -> dismissFlow(false, false)
                            PhoneVerificationResult.Idle -> {
                                showLoading(true)
                                showProgress(false)
                            }
                        }
                    }
                }
            }
            // Payment screen: the progress bar follows t.loading and the button is disabled while
            // loading.
            6 -> {
                val fragment = target as SeldenixFragment
                val t = value as PaymentViewModel.InteractionState
                fragment.apply {
                    binding.apply {
                        val isLoading = t.loading
                        // Brought to front so the bar draws above sibling views in its parent.
                        progressbar.bringToFront()
                        progressbar.isVisible = isLoading
                        button.isEnabled = !isLoading
                        // A finished flow closes the host activity; a detached fragment has no
                        // activity and nothing is finished.
                        if (t.flowFinished) {
                            fragment.activity?.finish()
                        }
                    }
                }
            }
            // Value is a nullable LifecycleOwner; a non-null one gets a
            // FragmentViewBindingLifecycleObserver for this fragment, and null is ignored.
            7 -> {
                val fragment = target as ViewBindingFragment
                (value as LifecycleOwner?)?.lifecycle?.addObserver(FragmentViewBindingLifecycleObserver(fragment))
            }
            // Each emitted string is shown as a short toast; requireContext throws if the fragment
            // is detached.
            8 -> {
                val fragment = target as ProfileEditFragment
                val t = value as String
                Toast.makeText(fragment.requireContext(), t, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Every caseId not listed above lands here and is treated as the profile selection
                // screen.
                val fragment = target as ProfileSelectionFragment
                val t = value as ProfileMode
                val isEditing = t == ProfileMode.EDIT
                fragment.apply {
                    // The helper is created only on entering EDIT with none present; later EDIT
                    // emissions reuse it, and leaving EDIT does not clear it here.
                    if (isEditing && actionModeHelper == null) {
                        val helper = app.ui.kidsprofile.ActionModeHelper(requireContext())
                        actionModeHelper = helper
                        val title = getString(R.string.profile_editing_title)
                        helper.actionMode?.setTitle(title)
                        setEditMenuVisible(false)
                    }
                    // The editing flag follows the mode on every emission and items are redrawn
                    // without animation, e.g. leaving EDIT redraws the list at once.
                    profilesAdapter.apply {
                        editing = isEditing
                        updateProfiles(items, animate = false)
                    }
                }
            }
        }
    }
}
