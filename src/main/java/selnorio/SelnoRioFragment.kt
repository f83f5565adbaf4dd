/*
 * Shows the user's consent settings for email, Google, Facebook, SMS, Instagram and targeted ads
 * as a full-screen popup fragment, and lets the user change them. onAttach fills the collaborators
 * from the app component, and onCreate then builds the consent ViewModel from one of them, so that
 * order must hold. The ViewModel's state drives the loading overlay and the six switches. Switch
 * changes go back to it through per-consent callbacks, and its one-off effects become colored
 * snackbars. Closing, through onCloseClicked or isEnabled, posts a close event to the
 * activity-scoped auth ViewModel.
 */
package selnorio

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import app.authui.AuthUiLibrary
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel as AuthViewModel
import consent.ConsentEdit
import app.authui.SelnoRioEvent
import app.authui.MessageListener
import app.authui.PopupConfig
import com.google.android.material.snackbar.Snackbar
import consent.Result
import app.login.state.LoginViewModel
import app.ui.binding2.SettingsBinding
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.launch
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.authui.WebviewActivity
import no.tv2.android.lib.commonui.Tv2TextView
import app.login.di.LoginComponent
import app.analytics3.AnalyticsScreen
import viewmodel.factory.ViewModelFactory

class SelnoRioFragment : Fragment(), AuthUiListener, Tv2TextView.LinkClickListener, PopupConfig {
    private var navigator: AnalyticsTracker? = null
    private lateinit var authViewModel: AuthViewModel
    private lateinit var consentEditViewModel: LoginViewModel
    /**
     * Holds the inflated views only between onCreateView and onDestroyView; every binding!!
     * elsewhere assumes it runs inside that window.
     */
    private var binding: SettingsBinding? = null
    private lateinit var authPresentationApi: LoginComponent
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var activityStarter: AuthUiEventsApi

    /**
     * Fills the lateinit collaborators before any other callback reads them; the cast throws
     * ClassCastException if AuthUiLibrary.component is not an app.di2.AppComponent. authViewModel
     * is taken with the activity as ViewModelStore owner, so setResult calls here land on the
     * instance the host activity gets from the same factory.
     */
    override fun onAttach(context: Context) =
        (AuthUiLibrary.component as app.di2.AppComponent).let { appComponent ->
            authPresentationApi = appComponent.analytics
            viewModelFactory = appComponent.subcomponentMap()
            activityStarter = appComponent.repository
            navigator = appComponent.navigator
            super.onAttach(context)
            authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs authPresentationApi from onAttach; reading it earlier would throw
        // UninitializedPropertyAccessException.
        consentEditViewModel = authPresentationApi.getEmailViewModel(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View {
        return inflater.inflate(R.layout.authui_fragment_consent_edit, container, false).let {
            // Every view of the layout is required; a missing one fails with its resource name
            fun <T : View> requireChild(id: Int): T = it.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(id)))
            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            binding = SettingsBinding(
                rootLayout = it as RelativeLayout,
                authuiConsentEditContainer = requireChild(R.id.authui_consent_edit_container),
                authuiConsentEditContainerWrap = requireChild(R.id.authui_consent_edit_container_wrap),
                authuiConsentEditEmailIcon = requireChild(R.id.authui_consent_edit_email_icon),
                authuiConsentEditEmailSubtitle = requireChild(R.id.authui_consent_edit_email_subtitle),
                authuiConsentEditEmailSwitch = requireChild(R.id.authui_consent_edit_email_switch),
                authuiConsentEditEmailTitle = requireChild(R.id.authui_consent_edit_email_title),
                authuiConsentEditFacebookIcon = requireChild(R.id.authui_consent_edit_facebook_icon),
                authuiConsentEditFacebookSubtitle = requireChild(R.id.authui_consent_edit_facebook_subtitle),
                authuiConsentEditFacebookSwitch = requireChild(R.id.authui_consent_edit_facebook_switch),
                authuiConsentEditFacebookTitle = requireChild(R.id.authui_consent_edit_facebook_title),
                authuiConsentEditGoogleIcon = requireChild(R.id.authui_consent_edit_google_icon),
                authuiConsentEditGoogleSubtitle = requireChild(R.id.authui_consent_edit_google_subtitle),
                authuiConsentEditGoogleSwitch = requireChild(R.id.authui_consent_edit_google_switch),
                authuiConsentEditGoogleTitle = requireChild(R.id.authui_consent_edit_google_title),
                authuiConsentEditInstagramIcon = requireChild(R.id.authui_consent_edit_instagram_icon),
                authuiConsentEditInstagramSubtitle = requireChild(R.id.authui_consent_edit_instagram_subtitle),
                authuiConsentEditInstagramSwitch = requireChild(R.id.authui_consent_edit_instagram_switch),
                authuiConsentEditInstagramTitle = requireChild(R.id.authui_consent_edit_instagram_title),
                authuiConsentEditIntroText = requireChild(R.id.authui_consent_edit_intro_text),
                authuiConsentEditIntroTextTitle = requireChild(R.id.authui_consent_edit_intro_text_title),
                authuiConsentEditLayoutEmail = requireChild(R.id.authui_consent_edit_layout_email),
                authuiConsentEditLayoutFacebook = requireChild(R.id.authui_consent_edit_layout_facebook),
                authuiConsentEditLayoutGoogle = requireChild(R.id.authui_consent_edit_layout_google),
                authuiConsentEditLayoutInstagram = requireChild(R.id.authui_consent_edit_layout_instagram),
                authuiConsentEditLayoutLoading = requireChild(R.id.authui_consent_edit_layout_loading),
                authuiConsentEditLayoutSms = requireChild(R.id.authui_consent_edit_layout_sms),
                authuiConsentEditLayoutTargetedAds = requireChild(R.id.authui_consent_edit_layout_targeted_ads),
                authuiConsentEditProgressbar = requireChild(R.id.authui_consent_edit_progressbar),
                authuiConsentEditSettingsContainer = requireChild(R.id.authui_consent_edit_settings_container),
                authuiConsentEditSmsIcon = requireChild(R.id.authui_consent_edit_sms_icon),
                authuiConsentEditSmsSubtitle = requireChild(R.id.authui_consent_edit_sms_subtitle),
                authuiConsentEditSmsSwitch = requireChild(R.id.authui_consent_edit_sms_switch),
                authuiConsentEditSmsTitle = requireChild(R.id.authui_consent_edit_sms_title),
                authuiConsentEditTargetedAdsIcon = requireChild(R.id.authui_consent_edit_targeted_ads_icon),
                authuiConsentEditTargetedAdsSubtitle = requireChild(R.id.authui_consent_edit_targeted_ads_subtitle),
                authuiConsentEditTargetedAdsSwitch = requireChild(R.id.authui_consent_edit_targeted_ads_switch),
                authuiConsentEditTargetedAdsText = requireChild(R.id.authui_consent_edit_targeted_ads_text),
                authuiConsentEditTargetedAdsTextTitle = requireChild(R.id.authui_consent_edit_targeted_ads_text_title),
                authuiConsentEditTargetedAdsTitle = requireChild(R.id.authui_consent_edit_targeted_ads_title)
            )
            // Applied only when the host activity implements MessageListener; other hosts keep the
            // layout's own top padding.
            if (activity is MessageListener) {
                // Keep the content below the action bar
                binding!!.rootLayout.let { layout ->
                    val attrs = requireContext().obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
                    // The theme's actionBarSize in pixels becomes the new top padding, with -1 as
                    // the fallback when the theme does not define it.
                    val py = attrs.getDimensionPixelSize(0, -1)
                    // TypedArray instances are pooled and must be handed back once read.
                    attrs.recycle()
                    layout.setPadding(layout.paddingLeft, py, layout.paddingRight, layout.paddingBottom)
                }
            }
            // The returned view is the same inflated root that binding holds.
            binding!!.rootLayout
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment, which outlives its view, does not keep a
        // destroyed view tree alive; any binding!! after this point throws.
        binding = null
    }

    /**
     * Runs on every resume, not only the first: the host is told about this fragment when it is a
     * SumoAuthActivity, and showDialog gets the ACCOUNT_EDIT_CONSENT screen and this class name.
     */
    override fun onResume() {
        super.onResume()
        (activity as? SumoAuthActivity)?.onFragmentAttached(this)
        activity?.let {
            navigator?.showDialog(it, AnalyticsScreen.ACCOUNT_EDIT_CONSENT, "SelnoRioFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so updates stop at onDestroyView and a recreated view gets
        // its own observer instead of stacking them.
        consentEditViewModel.state.observe(viewLifecycleOwner) {
            // Runs for every state, with or without consents: the overlay is visible while
            // isLoading is true and GONE otherwise.
            binding?.authuiConsentEditLayoutLoading?.visibility = if (it.isLoading) View.VISIBLE else View.GONE
            // The user's consents on the switches; their listeners are off meanwhile, so showing
            // them sends nothing.
            (it as? ConsentEdit.Edit)?.consentState?.let { consents ->
                binding?.apply {
                    listOf(authuiConsentEditEmailSwitch, authuiConsentEditGoogleSwitch, authuiConsentEditFacebookSwitch,
                        authuiConsentEditSmsSwitch, authuiConsentEditInstagramSwitch, authuiConsentEditTargetedAdsSwitch)
                        .forEach { switch -> switch.setOnCheckedChangeListener(null) }
                    authuiConsentEditEmailSwitch.isChecked = consents.emailEnabled
                    authuiConsentEditGoogleSwitch.isChecked = consents.googleEnabled
                    authuiConsentEditFacebookSwitch.isChecked = consents.facebookEnabled
                    authuiConsentEditSmsSwitch.isChecked = consents.smsEnabled
                    authuiConsentEditInstagramSwitch.isChecked = consents.instagramEnabled
                    authuiConsentEditTargetedAdsSwitch.isChecked = consents.targetedAdsEnabled
                    // Reattaches the listeners only after all six values are set, so only later
                    // user toggles reach the ViewModel.
                    setUpSwitchListeners()
                }
            }
        }
        // Collected in the view's lifecycleScope, so the coroutine is cancelled at onDestroyView
        // and started again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            consentEditViewModel.effects.collect {
                // Error shows a long snackbar on the warning tint and Success shows one on the
                // success tint, both with black text; any other value is ignored.
                when (it) {
                    is Result.Error -> Snackbar.make(requireView(), it.message, DEFAULT_SNACKBAR_FLAGS)
                        .apply { setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_warning)) }
                        .apply { setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black)) }
                        .show()
                    is Result.Success -> Snackbar.make(requireView(), it.message, DEFAULT_SNACKBAR_FLAGS)
                        .apply { setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_success)) }
                        .apply { setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black)) }
                        .show()
                }
            }
        }
        // Tapping a row toggles its switch, which fires that switch's checked listener and so
        // reaches the ViewModel the same way as tapping the switch itself.
        binding!!.authuiConsentEditLayoutEmail.setOnClickListener { binding!!.authuiConsentEditEmailSwitch.toggle() }
        binding!!.authuiConsentEditLayoutGoogle.setOnClickListener { binding!!.authuiConsentEditGoogleSwitch.toggle() }
        binding!!.authuiConsentEditLayoutFacebook.setOnClickListener { binding!!.authuiConsentEditFacebookSwitch.toggle() }
        binding!!.authuiConsentEditLayoutSms.setOnClickListener { binding!!.authuiConsentEditSmsSwitch.toggle() }
        binding!!.authuiConsentEditLayoutInstagram.setOnClickListener { binding!!.authuiConsentEditInstagramSwitch.toggle() }
        // The info text is HTML from resources, drawn with branding_white as its default color and
        // branding_peach as the highlight; its links are passed to onLinkClicked.
        binding!!.authuiConsentEditTargetedAdsText.setTextWithLinks(
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(getString(R.string.edit_consent_targeted_ads_info_text), Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(getString(R.string.edit_consent_targeted_ads_info_text))
            },
            linkClickListener = this,
            defaultColor = ContextCompat.getColor(requireContext(), R.color.branding_white),
            highlightColor = ContextCompat.getColor(requireContext(), R.color.branding_peach)
        )
        // First attachment of the switch listeners; after this, each state that carries consents
        // detaches them and reattaches them.
        setUpSwitchListeners()
    }

    /**
     * Each switch forwards its new checked value to its own ViewModel callback.
     * setOnCheckedChangeListener replaces any earlier listener, so repeated calls still leave
     * exactly one listener per switch.
     */
    private fun setUpSwitchListeners() {
        binding!!.authuiConsentEditEmailSwitch.setOnCheckedChangeListener { _, isChecked -> consentEditViewModel.onEmailConsentChanged(isChecked) }
        binding!!.authuiConsentEditGoogleSwitch.setOnCheckedChangeListener { _, isChecked -> consentEditViewModel.onGoogleConsentChanged(isChecked) }
        binding!!.authuiConsentEditFacebookSwitch.setOnCheckedChangeListener { _, isChecked -> consentEditViewModel.onFacebookConsentChanged(isChecked) }
        binding!!.authuiConsentEditSmsSwitch.setOnCheckedChangeListener { _, isChecked -> consentEditViewModel.onSmsConsentChanged(isChecked) }
        binding!!.authuiConsentEditInstagramSwitch.setOnCheckedChangeListener { _, isChecked -> consentEditViewModel.onInstagramConsentChanged(isChecked) }
        binding!!.authuiConsentEditTargetedAdsSwitch.setOnCheckedChangeListener { _, isChecked -> consentEditViewModel.onTargetedAdsConsentChanged(isChecked) }
    }

    /**
     * Opens the clicked link in WebviewActivity, passing the URL under "url" and the flag
     * "include_access_token" set to true.
     */
    override fun onLinkClicked(view: View, url: String) {
        startActivity(Intent(activity, WebviewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("include_access_token", true)
        })
    }

    /**
     * Popup settings for the host: not cancelable, full screen and dismissible.
     */
    override val isCancelable: Boolean
        get() = false

    override val isFullScreen: Boolean
        get() = true

    override val layoutRes: Int
        get() = R.string.edit_consent_title

    override val isDismissible: Boolean
        get() = true

    /**
     * Always answers false, and every call also posts an AuthCloseAction result to the shared auth
     * ViewModel, so each query sends one close event.
     */
    override fun isEnabled() =
        false.also { authViewModel.setResult(SelnoRioEvent(AuthActions.AuthCloseAction)) }

    /**
     * Posts the same close result as isEnabled and returns false.
     */
    override fun onCloseClicked(): Boolean {
        authViewModel.setResult(SelnoRioEvent(AuthActions.AuthCloseAction))
        return false
    }

    companion object {
        /**
         * Snackbar duration for both the error and the success effect.
         */
        const val DEFAULT_SNACKBAR_FLAGS = Snackbar.LENGTH_LONG
    }
}
