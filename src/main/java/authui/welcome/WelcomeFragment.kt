/*
 * Shows the welcome step of the auth flow: an e-mail field with a button, an asset image and texts
 * driven by the parcel in the fragment arguments. Dagger injects in onAttach, and then the
 * activity-scoped AuthUiViewModel is fetched. onCreate builds a WelcomeViewModel through
 * LoginComponent and feeds it the parcel, and onViewCreated wires the views to that view model's
 * LiveData. The button sends the typed e-mail to the view model, whose navigation events become
 * login, registration or website results on AuthUiViewModel, or a dismiss. The binding lives only
 * between onCreateView and onDestroyView.
 */
package authui.welcome

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dk.tallazo.android.stormgeo.R
import javax.inject.Inject
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.authui.events.AuthActions.AuthCloseAction
import app.authui.AuthLabelsProvider
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.PopupConfig
import app.authui.WelcomeEvent
import navigation.AuthHost
import app.login.model.LoginMetadata as WelcomeParcel
import app.background.ImageSource
import app.image2.ImageLoader
import app.image2.ImageLoaderApi
import app.login.di.LoginComponent
import app.ui.binding2.WelcomeBinding
import app.widgets.ErrorClearingListener
import app.widgets.ErrorTextWatcher
import app.authui.RegistrationEvent
import app.authui.UIEventLogin
import app.authui.events.AuthActions
import app.widgets.Releasable
import androidx.viewbinding.ViewBindings
import dagger.android.support.AndroidSupportInjection
import viewmodel.factory.ViewModelFactory
import welcome.WelcomeViewModel
import no.tv2.android.lib.authui.WebviewActivity
import no.tv2.android.lib.commonui.Tv2TextView

/**
 * The arguments must exist, or onCreate throws IllegalStateException; a missing parcel inside them
 * only reaches the view model as null.
 */
class WelcomeFragment : Fragment(), PopupConfig, Tv2TextView.Listener, AuthUiListener {

    @Inject
    lateinit var authPresentationApi: LoginComponent

    @Inject
    lateinit var authLabelsProvider: AuthLabelsProvider

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * This field is nullable and injected directly; when it is null, onResume skips screen
     * tracking.
     */
    @Inject
    @JvmField
    var navigator: AnalyticsTracker? = null

    @Inject
    lateinit var imageLoaderApi: ImageLoaderApi

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! reads in onViewCreated rely on that
     * order.
     */
    private var binding: WelcomeBinding? = null
    private lateinit var authViewModel: AuthUiViewModel
    private lateinit var welcomeViewModel: WelcomeViewModel
    private lateinit var imageHandle: ImageLoader
    /**
     * Holds the e-mail watcher so onDestroyView can release it.
     */
    private var errorClearing: Releasable? = null

    /**
     * Read from the arguments on every call rather than cached; null when the arguments or the
     * parcel are absent.
     */
    private fun getWelcomeParcel() = arguments?.getParcelable<WelcomeParcel>("parcel")

    /**
     * Injection runs before super and before ViewModelProvider, which needs viewModelFactory. With
     * requireActivity as the owner, every fragment in the same activity gets the same
     * AuthUiViewModel.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        authViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[AuthUiViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This view model comes from LoginComponent with the fragment passed in, not from
        // ViewModelProvider.
        welcomeViewModel = authPresentationApi.welcomeViewModel(this)

        // apply only proves the arguments exist; the parcel it forwards may still be null.
        arguments?.apply {
            welcomeViewModel.onEvent(getWelcomeParcel())
        } ?: throw IllegalStateException("WelcomeFragment with empty arguments not allowed")

        imageHandle = imageLoaderApi.loaderFor(this)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, then looks up all nine child views by ID.
        // Any missing view throws NullPointerException naming the resource, so the layout must
        // keep every ID. The binding is stored before its root is returned.
        return layoutInflater.inflate(
            R.layout.authui_fragment_welcome,
            viewGroup,
            false
        ).let { view ->
            WelcomeBinding(
                view as FrameLayout,
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.authui_welcome_asset_image)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.authui_welcome_asset_image)
                        )
                    ),
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.authui_welcome_asset_image_container)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                R.id.authui_welcome_asset_image_container
                            )
                        )
                    ),
                ViewBindings.findChildViewById<Button>(view, R.id.authui_welcome_btn)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.authui_welcome_btn)
                        )
                    ),
                ViewBindings.findChildViewById<TextInputLayout>(view, R.id.authui_welcome_edit_email)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.authui_welcome_edit_email)
                        )
                    ),
                ViewBindings.findChildViewById<TextInputEditText>(view, R.id.authui_welcome_edit_input_email)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                R.id.authui_welcome_edit_input_email
                            )
                        )
                    ),
                ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, R.id.authui_welcome_progressbar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.authui_welcome_progressbar)
                        )
                    ),
                ViewBindings.findChildViewById<Tv2TextView>(view, R.id.authui_welcome_text_bottom)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.authui_welcome_text_bottom)
                        )
                    ),
                ViewBindings.findChildViewById<Tv2TextView>(view, R.id.authui_welcome_text_info)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.authui_welcome_text_info)
                        )
                    ),
                ViewBindings.findChildViewById<Tv2TextView>(view, R.id.authui_welcome_text_reason)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.authui_welcome_text_reason)
                        )
                    )
            ).also { binding = it }.root
        }
    }

    /**
     * The watcher is released before super.onDestroyView, and the binding is dropped afterwards,
     * so later reads through binding get null.
     */
    override fun onDestroyView() {
        errorClearing?.release()
        super.onDestroyView()
        binding = null
    }

    /**
     * Opens WebviewActivity on the given url with include_access_token set to true.
     */
    override fun openWebView(view: View?, url: String) {
        val intent = Intent(activity, WebviewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("include_access_token", true)
        startActivity(intent)
    }

    /**
     * Tracks the WELCOME screen on every resume, so coming back counts again; nothing is sent
     * without an activity or a navigator.
     */
    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            navigator?.trackScreen(activity, AnalyticsScreen.WELCOME, "WelcomeFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? AuthHost)?.attach(this)
        val tint = arguments?.getParcelable<WelcomeParcel>("parcel")?.tint

        // These three views are captured by the listeners below, so they stay tied to this
        // binding.
        val emailLayout: TextInputLayout = binding!!.authuiWelcomeEditEmail
        val emailInput: EditText = binding!!.authuiWelcomeEditInputEmail
        val button: Button = binding!!.authuiWelcomeBtn

        // Disables the button while the e-mail field is empty and restores its style otherwise
        val onEmptyChanged: (Boolean) -> Unit = { isEmpty ->
            if (isEmpty) {
                val welcomeButton = binding!!.authuiWelcomeBtn
                welcomeButton.backgroundTintList = null
                welcomeButton.isEnabled = false
            } else {
                // With no tint, a background tint that was cleared while the field was empty stays
                // cleared after text is entered.
                // (The caller's button style, app.widgets.ButtonStyler, is not in the build yet.)
                binding!!.authuiWelcomeBtn.isEnabled = true
            }
        }

        // Only the GO IME action is consumed, by clicking the button; other actions return false
        // so the default handling runs.
        emailInput.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    button.performClick()
                    true
                }
                else -> false
            }
        }

        // ErrorTextWatcher reports an isEmpty flag, and the lambda first clears the field's error,
        // then updates the button. For example, with isEmpty true the error is cleared, the tint
        // removed and the button disabled.
        val textWatcher = ErrorTextWatcher(emailLayout, null, { isEmpty: Boolean ->
            emailLayout.error = null
            onEmptyChanged(isEmpty)
        })
        // Added through the layout's editText. If the layout has none, the watcher is not attached
        // but is still kept for release.
        emailLayout.editText?.addTextChangedListener(textWatcher)
        errorClearing = textWatcher

        // The check of the e-mail: its progress and its error.
        welcomeViewModel.interactionState.observe(viewLifecycleOwner) { state ->
            val progressBar = binding?.authuiWelcomeProgressbar ?: return@observe
            // Each state shows or hides the progress bar, and emailError replaces the field's
            // error, so a null value clears it.
            if (state.loading) progressBar.show() else progressBar.hide()
            binding?.authuiWelcomeEditEmail?.error = state.emailError
        }

        // The button sends the e-mail field's text to the check (auth.ui.ClickHandler's welcome case).
        button.setOnClickListener { welcomeViewModel.onEmailChanged(emailInput.text.toString()) }

        // As app.auth.confirmation.WelcomeStateObserver's case 4: what the caller's parcel gives the
        // screen (its asset image, the welcome and reason texts, the button and the bottom text).
        welcomeViewModel.dataState.observe(viewLifecycleOwner) { state ->
            val binding = binding ?: return@observe
            val assetImage = binding.authuiWelcomeAssetImage
            // All three sources set the image; NoImage clears it so a previous image does not
            // stay.
            when (val imageSource = state.backgroundImageSource) {
                is ImageSource.UrlImage -> imageHandle.load(assetImage, imageSource.url)
                is ImageSource.ResourceImage -> assetImage.setImageResource(imageSource.resourceId)
                ImageSource.NoImage -> assetImage.setImageDrawable(null)
            }
            val infoText = binding.authuiWelcomeTextInfo
            val labels = authLabelsProvider
            // The four WelcomeReason values map to the four label variants. Any other value throws
            // NoWhenBranchMatchedException, so a new enum value needs a branch here.
            val welcomeText = when (state.welcomeTextVariant) {
                WelcomeViewModel.WelcomeReason.EMPTY -> labels.getTextVariantOne()
                WelcomeViewModel.WelcomeReason.SERIES -> labels.getTextVariantTwo()
                WelcomeViewModel.WelcomeReason.RADIO -> labels.getTextVariantThree()
                WelcomeViewModel.WelcomeReason.ASSET -> labels.getTextVariantFour()
                else -> throw NoWhenBranchMatchedException()
            }

            // The welcomeText observer below writes this same view, so whichever LiveData delivers
            // last decides the info text.
            infoText.setText(welcomeText);
            val reason = state.reason
            val reasonText = binding.authuiWelcomeTextReason
            // The default reason stays when reason.value is null or empty. Otherwise the HTML is
            // parsed, with flags 0 from API 24 and the one-argument call below that.
            var reasonValue: CharSequence = authLabelsProvider.getDefaultReason()
            val html = reason.value
            if (!html.isNullOrEmpty()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    reasonValue = Html.fromHtml(html, 0);
                }
                else {
                    reasonValue = Html.fromHtml(html);
                }
            }

            reasonText.setText(reasonValue);
            val editEmail = binding.authuiWelcomeEditEmail
            editEmail.setVisibility(0);
            val textBottom = binding.authuiWelcomeTextBottom
            // This visibility is overridden at the end of the block by the bottomTextVisible
            // result.
            textBottom.setVisibility(0);
            val bottomTextLabel = state.bottomTextLabel
            val nextButton = binding.authuiWelcomeBtn
            val buttonText = authLabelsProvider.getButtonText()
            // An empty label from the provider falls back to the
            // registration_create_password_button_next string resource.
            nextButton.text = if (buttonText.isEmpty()) getString(R.string.registration_create_password_button_next) else buttonText
            val bottomText = binding.authuiWelcomeTextBottom
            val metadata = getWelcomeParcel()
            // Visibility flag for the bottom text. It is set only when metadata exists with
            // showBrandInfo and the bottom text shown is non-empty.
            var bottomTextVisible = 1
            // For example, showBrandInfo true with a null bottomTextLabel uses the default bottom
            // text, and if that is empty too the text is hidden. The label is set before the
            // check, so a hidden view still holds it.
            if (metadata != null && metadata.showBrandInfo) {
                val bottomLabel = bottomTextLabel ?: authLabelsProvider.getDefaultBottomText()
                // This fragment is passed as the Tv2TextView.Listener for the links.
                bottomText.setTextWithLinks(bottomLabel, this, null, null)
                if (bottomLabel.isEmpty()) {
                    bottomTextVisible = 0;
                }
            }
            else {
                bottomTextVisible = 0;
            }

            bottomText.visibility = if (bottomTextVisible != 0) View.VISIBLE else View.GONE
        }

        // A separate stream for the info text; it goes through the binding null check, so updates
        // after onDestroyView are dropped.
        welcomeViewModel.welcomeText.observe(viewLifecycleOwner) { text ->
            binding?.authuiWelcomeTextInfo?.text = text
        }

        welcomeViewModel.events.observe(viewLifecycleOwner) { event ->
            // As app.auth.ui.FragmentObserver's welcome case: each navigation goes through
            // processResult with the welcome parcel; a website opens the login with the flag set.
            when (event) {
                is WelcomeViewModel.WelcomeNavigation.OpenLogin -> authViewModel.processResult(UIEventLogin(AuthActions.AuthAction, event.email.orEmpty(), false), getWelcomeParcel())
                is WelcomeViewModel.WelcomeNavigation.OpenRegister -> authViewModel.processResult(RegistrationEvent(AuthActions.AuthAction, event.source.orEmpty(), false, null), getWelcomeParcel())
                is WelcomeViewModel.WelcomeNavigation.OpenWebsite -> authViewModel.processResult(UIEventLogin(AuthActions.AuthAction, event.url.orEmpty(), true), getWelcomeParcel())
                // Dismiss carries no data and goes through close, the same path as a back press.
                WelcomeViewModel.WelcomeNavigation.Dismiss -> close()
            }
        }
    }

    /**
     * Sends a WelcomeEvent with AuthCloseAction.Dismiss to the shared AuthUiViewModel; the
     * fragment does not remove itself here.
     */
    override fun close() {
        authViewModel.setResult(WelcomeEvent(AuthCloseAction.Dismiss))
    }

    /**
     * Closes through the view model, then returns false.
     */
    override fun onBackPressed(): Boolean {
        close()
        return false
    }

    /**
     * Fixed at false; no state of this fragment changes it.
     */
    override fun isEnabled() = false

    override val isFullScreen: Boolean get() = true

    /**
     * Cancelable only when the parcel exists and its cancelable is true; a missing parcel or a
     * null value counts as not cancelable.
     */
    override val isCancelable: Boolean get() {
        return getWelcomeParcel()?.cancelable == true
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
