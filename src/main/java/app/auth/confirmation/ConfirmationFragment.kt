/*
 * Shows the registration-confirmation popup card and reports the user's choice back to the shared
 * auth flow. onAttach injects the lateinit dependencies and takes the activity-scoped
 * AuthUiViewModel. onCreate gets confirmationViewModel and hands it the "parcel" argument.
 * onCreateView builds the CardBinding, which lives until onDestroyView. onViewCreated subscribes
 * to purchaseState, which showState turns into image, labels and buttons, and to messages, which
 * openPurchase opens in a web view. The first button, close() and back press all end in
 * dismissAuth, which posts a RegistrationConfirmationEvent to the shared view model.
 */
package app.auth.confirmation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.authui.events.AuthActions
import app.authui.AuthLabelsProvider
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import android.content.Intent
import app.background.ImageSource
import app.login.LoginState
import androidx.core.view.isVisible
import app.authui.PopupConfig
import app.authui.RegistrationConfirmationEvent
import app.image2.ImageLoader
import app.image2.ImageLoaderApi
import app.login.di.LoginComponent
import app.login.model.LoginMetadata
import app.presentation.SeldenixViewModel
import app.ui.binding2.CardBinding
import dk.tallazo.android.stormgeo.R
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import no.tv2.android.lib.authui.WebviewActivity
import viewmodel.factory.ViewModelFactory

import no.tv2.android.lib.commonui.Tv2TextView

class ConfirmationFragment : Fragment(), PopupConfig, AuthUiListener {
    lateinit var authPresentationApi: LoginComponent
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Optional: when null, onStart reports no screen view.
     */
    var navigationApi: AnalyticsTracker? = null
    lateinit var authViewModel: AuthUiViewModel
    lateinit var confirmationViewModel: SeldenixViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! uses in onViewCreated
     * and showState depend on that window.
     */
    private var binding: CardBinding? = null
    /**
     * Set from each LoginState in showState and read by gravity and by the first button's
     * visibility, so both reflect the latest state received.
     */
    var showCloseButton: Boolean = false
    private lateinit var imageLoader: ImageLoader
    lateinit var imageLoaderApi: ImageLoaderApi
    lateinit var authLabelsProvider: AuthLabelsProvider

    /**
     * Shared exit for the first button, close() and back press: the event goes to the
     * activity-scoped view model, so whoever observes it there decides what happens next.
     */
    fun dismissAuth() {
        authViewModel.setResult(RegistrationConfirmationEvent(AuthActions.AuthEmailAction))
    }

    override fun onAttach(context: Context) {
        // Injection runs before anything below reads the lateinit fields; viewModelFactory is used
        // two lines down.
        FragmentInjector.inject(this)
        super.onAttach(context)
        // Keyed to the activity, so this fragment and the activity share one AuthUiViewModel
        // instance, which carries the result posted by dismissAuth.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AuthUiViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmationViewModel = authPresentationApi.getSocialLoginViewModel(this)

        // requireArguments throws when the fragment was created without an arguments bundle.
        val bundle = requireArguments()
        imageLoader = imageLoaderApi.loaderFor(this)

        // The "parcel" entry is passed on as read, null included when the key is absent;
        // onViewCreated reads the same key again.
        confirmationViewModel.onLogin(bundle.getParcelable("parcel"))
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.authui_fragment_confirmation, group, false)
        // Each lookup throws through missingView, so a layout lacking any of these ids fails here
        // with the resource name in the message, not later on first use.
        val assetImage = view.findViewById<AppCompatImageView>(R.id.authui_confirmation_asset_image)
            ?: throw missingView(view, R.id.authui_confirmation_asset_image)
        val assetImageContainer = view.findViewById<FrameLayout>(R.id.authui_confirmation_asset_image_container)
            ?: throw missingView(view, R.id.authui_confirmation_asset_image_container)
        val bottomText = view.findViewById<Tv2TextView>(R.id.authui_confirmation_bottom_text)
            ?: throw missingView(view, R.id.authui_confirmation_bottom_text)
        val firstButton = view.findViewById<Button>(R.id.authui_confirmation_button)
            ?: throw missingView(view, R.id.authui_confirmation_button)
        val secondButton = view.findViewById<Button>(R.id.authui_confirmation_button_pick_subscription)
            ?: throw missingView(view, R.id.authui_confirmation_button_pick_subscription)
        val bodyText = view.findViewById<Tv2TextView>(R.id.authui_confirmation_subtitle)
            ?: throw missingView(view, R.id.authui_confirmation_subtitle)
        val titleText = view.findViewById<Tv2TextView>(R.id.authui_confirmation_title)
            ?: throw missingView(view, R.id.authui_confirmation_title)
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val rootView = view as FrameLayout
        binding = CardBinding(
            rootView = rootView,
            assetImage = assetImage,
            assetImageContainer = assetImageContainer,
            bottomText = bottomText,
            firstButton = firstButton,
            secondButton = secondButton,
            bodyText = bodyText,
            titleText = titleText
        )
        return rootView
    }

    // Error raised when the inflated layout lacks one of the bound views
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any later binding!! would throw.
        binding = null
    }

    override val isDismissible: Boolean
        get() = super.isDismissible

    // Close icon only when the close button is enabled
    override val gravity: Int
        get() = when (showCloseButton && super.isCloseable) {
            true -> R.drawable.authui_ic_popup_close
            else -> 0
        }

    override val layoutRes: Int
        get() = super.layoutRes
    override val isFullScreen: Boolean
        get() = false
    /**
     * With no full-screen and no cancel, the popup is left through close(), back press or the
     * first button.
     */
    override val isCancelable: Boolean
        get() = false
    override fun onStart() {
        super.onStart()
        // Reports the screen on every start; skips when the fragment has no activity.
        navigationApi?.showDialog(activity ?: return, AnalyticsScreen.REGISTRATION_CONFIRMATION, "ConfirmationFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(arguments?.getParcelable<LoginMetadata>("parcel")) {
            // A missing parcel only ends this block; the title and observers below are still set
            // up.
            this ?: return@with
            buttonTheme?.let {
                // (The caller's button style, app.widgets.ButtonStyler, is not in the build yet.)
            }
        }
        // Default title before any state arrives; showState may replace it.
        binding!!.titleText.text = authLabelsProvider.confirmationTitle()

        // Observers are bound to the view lifecycle; a null state is dropped.
        confirmationViewModel.purchaseState.observe(viewLifecycleOwner) { showState(it ?: return@observe) }
        confirmationViewModel.messages.observe(viewLifecycleOwner) { openPurchase(it) }
    }

    /**
     * The screen for the state (app.authui.DispatchingObserver's case 1, which stays out with its
     * other screens): the image, the labels for the kind of login, the buttons.
     */
    private fun showState(t: LoginState) {
        // Must come before the buttons are set up, since the first button's visibility below reads
        // it; confirmationClosable true hides that button.
        showCloseButton = t.loginMetadata.confirmationClosable
        (activity as? navigation.AuthHost)?.onFragmentAttached(this)
        binding!!.apply {
            // NoImage shows the bundled fallback drawable; an image by address loads through the
            // image loader.
            when (val source = t.loginMetadata.completeScreenBackgroundSource) {
                is ImageSource.ResourceImage -> imageView.setImageResource(source.resourceId)
                is ImageSource.UrlImage -> imageLoader.load(imageView, source.url)
                else -> imageView.setImageResource(R.drawable.registration_confirmation_fallback)
            }
            // The second button is shown for every state and calls onRetry on the view model.
            secondButton.isVisible = true
            // (CancelClickListener's case 0) the purchase link
            secondButton.setOnClickListener { confirmationViewModel.onRetry() }
            // The first button and the close control show the opposite way: when the card can be
            // closed, this button is hidden.
            firstButton.isVisible = !showCloseButton
            // (ClickListener's case 0)
            firstButton.setOnClickListener { dismissAuth() }
            // Per kind of login: asset login gets HTML body text and an asset string resource on
            // the button, brand login takes its button text from the labels provider.
            when (t) {
                is LoginState.AssetLogin -> {
                    titleText.text = authLabelsProvider.confirmationAssetTitle()
                    // Only the asset body is parsed as HTML; the other branches set plain text.
                    bodyText.text = android.text.Html.fromHtml(authLabelsProvider.confirmationAssetHtml(), android.text.Html.FROM_HTML_MODE_LEGACY)
                    firstButton.setText(R.string.registration_to_asset)
                }
                is LoginState.NoAssetLogin -> {
                    titleText.text = authLabelsProvider.confirmationTitle()
                    bodyText.text = authLabelsProvider.confirmationSubtitle()
                    firstButton.setText(R.string.registration_to_front_page)
                }
                is LoginState.BrandLogin -> {
                    titleText.text = authLabelsProvider.confirmationTitle()
                    bodyText.text = authLabelsProvider.confirmationSubtitle()
                    firstButton.text = authLabelsProvider.confirmationButtonText()
                }
            }
        }
    }

    /** The purchase link in the web page, with the access token (WelcomeStateObserver's case 0). */
    private fun openPurchase(url: String) {
        // The URL arrives through the messages observer; the web activity is asked to add the
        // access token.
        val intent = Intent(activity, WebviewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("include_access_token", true)
        startActivity(intent)
    }

    /** The activity's close item (onClose). */
    override fun isEnabled() = false

    /**
     * Closing from the host ends the same way as the first button.
     */
    override fun close() {
        dismissAuth()
    }

    /**
     * Returns true so the back press counts as handled after dismissAuth.
     */
    override fun onBackPressed(): Boolean {
        dismissAuth()
        return true
    }
}
