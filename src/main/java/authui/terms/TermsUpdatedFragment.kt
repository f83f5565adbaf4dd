/*
 * Shows the auth popup's terms screen and turns the user's response into auth results.
 * Dependencies are injected in onAttach, and onCreate reads the terms metadata from the arguments
 * and hands it to the terms view model. onCreateView builds a TermsBinding by hand. onViewCreated
 * wires the buttons, subscribes to the view model's state and then asks it to load. Each state
 * either fills in the terms text, toggles the progress bar or sends a TermsEvent to the
 * activity-scoped AuthUiViewModel. All helpers share the binding, which is non-null only between
 * onCreateView and onDestroyView.
 */
package authui.terms

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dk.tallazo.android.stormgeo.R
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsScreen
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.MessageListener
import app.authui.PopupConfig
import app.authui.TermsEvent
import app.authui.events.AuthActions
import logging.AppLogger
import app.login.di.LoginComponent
import app.terms.TermsUpdateMetadata
import app.terms.TermsUpdateView
import app.terms2.TermsState
import app.ui.binding2.TermsBinding
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import viewmodel.factory.ViewModelFactory

/**
 * Serves as both the popup's content and its PopupConfig: the popup is never cancelable, full
 * screen or expanded.
 */
class TermsUpdatedFragment : Fragment(), PopupConfig, AuthUiListener {

    /**
     * Obtained from the activity's ViewModelProvider, so results set here are shared with the host
     * activity and other fragments using it.
     */
    lateinit var authViewModel: AuthUiViewModel
    lateinit var termsUpdatedViewModel: TermsUpdateView

    /**
     * Assigned in onCreate. showIntro decides whether the intro or the full terms is shown first,
     * what the accept button does, and which title is sent.
     */
    lateinit var termsUpdateMetadata: TermsUpdateMetadata
    /**
     * These fields are filled by FragmentInjector.inject at the start of onAttach, so nothing may
     * read them before that call.
     */
    lateinit var authPresentationApi: LoginComponent
    lateinit var viewModelFactory: ViewModelFactory
    var analytics: AnalyticsTracker? = null

    /**
     * Non-null only while the view exists; every helper dereferences it with !!, so they must not
     * run outside that window.
     */
    private var binding: TermsBinding? = null

    /**
     * The branch is chosen from the view model's current state at click time, not from the state
     * seen when the button was wired.
     */
    private val accept = View.OnClickListener {
        when (termsUpdatedViewModel.state.value.result) {
            // With no updated terms to accept, the flow moves straight on to the email step and
            // marks the auth model ready.
            TermsState.Empty, TermsState.Loaded -> {
                with(authViewModel) {
                    setResult(TermsEvent(AuthActions.AuthEmailAction))
                    ready = true
                }
            }

            is TermsState.UpdatedTerms -> {
                // In intro mode, the first press records acceptance on the shared model and
                // reveals the full text instead of calling acceptTerms.
                if (termsUpdateMetadata.showIntro) {
                    authViewModel.termsAccepted = true
                    showFullTerms()
                } else {
                    // In update mode, acceptance goes through the view model.
                    // showTermsProgress(false) makes the buttons invisible and shows the progress
                    // bar until the next state arrives.
                    termsUpdatedViewModel.acceptTerms()
                    showTermsProgress(false)
                }
            }

            else -> Unit
        }
    }

    /**
     * Hides the intro text and the secondary button and shows the full terms text. It is used by
     * the secondary button, the accept path in intro mode, and onViewCreated when there is no
     * intro.
     */
    private fun showFullTerms() {
        analytics?.trackEvent(AnalyticsEvent.CLICK_READ_TERMS)
        with(binding!!) {
            termsIntroTextview.visibility = View.GONE
            authuiTermsButtonSecondary.visibility = View.GONE
            termsTextview.visibility = View.VISIBLE
        }
    }

    /**
     * Passing true shows the button row and hides the progress bar with GONE. Passing false makes
     * the row INVISIBLE, so its space is kept, and shows the bar.
     */
    private fun showTermsProgress(show: Boolean) {
        with(binding!!) {
            authuiTermsContainerButtons.visibility = if (show) View.VISIBLE else View.INVISIBLE

            // ContentLoadingProgressBar's show and hide may be delayed, so visibility is also set
            // directly after the call.
            with(authuiTermsProgressbar) {
                if (show) {
                    hide()
                } else {
                    this.show()
                }
                visibility = if (show) View.GONE else View.VISIBLE
            }
        }
    }

    override fun isEnabled(): Boolean {
        authViewModel.setResult(TermsEvent(AuthActions.AuthCloseAction))
        return false
    }

    /**
     * Reads the metadata only once onCreate has set it, so asking before then returns false
     * instead of throwing.
     */
    override val isDismissible: Boolean get() {
        return this::termsUpdateMetadata.isInitialized && !termsUpdateMetadata.showIntro
    }

    override fun onPopupDismissed() {}

    override val isCancelable: Boolean get() = false

    override fun isExpanded(): Boolean {
        return false
    }

    override val isFullScreen: Boolean get() {
        return false
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before it is used on
        // the next line.
        FragmentInjector.inject(this)
        super.onAttach(context)
        // requireActivity scopes the model to the host activity, so it survives this fragment
        // being replaced.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AuthUiViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments bundle was supplied. A bundle without the
        // "parcel" entry falls back to a default TermsUpdateMetadata.
        termsUpdateMetadata = requireArguments().getParcelable("parcel") ?: TermsUpdateMetadata()

        // The terms view model comes from the injected component and must receive the metadata
        // before onViewCreated calls load.
        termsUpdatedViewModel = authPresentationApi.getTermsUpdatedViewModel(this)
        termsUpdatedViewModel.setMetadata(termsUpdateMetadata)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each required child is looked up in turn. The first missing one throws a
        // NullPointerException naming its resource, so a layout change fails at inflation rather
        // than later.
        val view = inflater.inflate(R.layout.authui_fragment_terms, container, false)
        val authuiTermsBrandingLogo = view.findViewById<AppCompatImageView>(R.id.authui_terms_branding_logo)
        if (authuiTermsBrandingLogo != null) {
            val authuiTermsButtonPrimary = view.findViewById<Button>(R.id.authui_terms_button_primary)
            if (authuiTermsButtonPrimary != null) {
                val authuiTermsButtonSecondary = view.findViewById<Button>(R.id.authui_terms_button_secondary)
                if (authuiTermsButtonSecondary != null) {
                    val authuiTermsContainerButtons = view.findViewById<LinearLayout>(R.id.authui_terms_container_buttons)
                    if (authuiTermsContainerButtons != null) {
                        val authuiTermsProgressbar = view.findViewById<ContentLoadingProgressBar>(R.id.authui_terms_progressbar)
                        if (authuiTermsProgressbar != null) {
                            val authuiTermsTocAndProgressContainer = view.findViewById<FrameLayout>(R.id.authui_terms_toc_and_progress_container)
                            if (authuiTermsTocAndProgressContainer != null) {
                                val termsIntroTextview = view.findViewById<AppCompatTextView>(R.id.terms_intro_textview)
                                if (termsIntroTextview != null) {
                                    val termsScrollview = view.findViewById<NestedScrollView>(R.id.terms_scrollview)
                                    if (termsScrollview != null) {
                                        val termsTextview = view.findViewById<AppCompatTextView>(R.id.terms_textview)
                                        if (termsTextview != null) {
                                            // The root is cast to LinearLayout, so the layout's
                                            // root element must be one, or a ClassCastException is
                                            // thrown.
                                            binding = TermsBinding(
                                                view as LinearLayout,
                                                authuiTermsBrandingLogo,
                                                authuiTermsButtonPrimary,
                                                authuiTermsButtonSecondary,
                                                authuiTermsContainerButtons,
                                                authuiTermsProgressbar,
                                                authuiTermsTocAndProgressContainer,
                                                termsIntroTextview,
                                                termsScrollview,
                                                termsTextview
                                            )
                                            return view
                                        }
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.terms_textview)}")
                                    }
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.terms_scrollview)}")
                                }
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.terms_intro_textview)}")
                            }
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.authui_terms_toc_and_progress_container)}")
                        }
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.authui_terms_progressbar)}")
                    }
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.authui_terms_container_buttons)}")
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.authui_terms_button_secondary)}")
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.authui_terms_button_primary)}")
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.authui_terms_branding_logo)}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Without an intro, the full terms are shown at once, and the title sent to a
        // MessageListener activity is the updated-terms one.
        if (!termsUpdateMetadata.showIntro) {
            showFullTerms()
        }
        (activity as? MessageListener)?.onMessage(getString(if (termsUpdateMetadata.showIntro) R.string.terms_title else R.string.updated_terms_title))

        with(binding!!) {
            // LinkMovementMethod makes links inside the HTML-formatted text clickable.
            termsTextview.movementMethod = LinkMovementMethod.getInstance()
            termsIntroTextview.movementMethod = LinkMovementMethod.getInstance()

            with(authuiTermsButtonPrimary) {
                setText(R.string.terms_button_accept)
                setOnClickListener(accept)
            }
            with(authuiTermsButtonSecondary) {
                setText(R.string.update_terms_button_read_terms)
                setOnClickListener { showFullTerms() }
            }
            // FROM_HTML_MODE_LEGACY needs API 24 (N). Older devices use the deprecated
            // one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                termsIntroTextview.text = Html.fromHtml(getString(R.string.updated_terms_info), Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                termsIntroTextview.text = Html.fromHtml(getString(R.string.updated_terms_info))
            }
        }

        // Collection starts only once the view lifecycle is STARTED and is cancelled with the
        // view, so binding is valid inside the collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Every emission first restores the buttons and hides the bar; only Empty then
            // switches back to the progress bar.
            termsUpdatedViewModel.state.onEach { value ->
                showTermsProgress(true)
                when (val result = value.result) {
                    is TermsState.UpdatedTerms -> {
                        AppLogger.log(result.terms)
                        with(binding!!) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                termsTextview.text = Html.fromHtml(result.terms, Html.FROM_HTML_MODE_LEGACY)
                            } else {
                                @Suppress("DEPRECATION")
                                termsTextview.text = Html.fromHtml(result.terms)
                            }
                        }
                    }

                    // Idle hands control to the email step, in the reverse order of the accept
                    // listener: ready is set before the result.
                    TermsState.Idle -> {
                        with(authViewModel) {
                            ready = true
                            setResult(TermsEvent(AuthActions.AuthEmailAction))
                        }
                    }

                    TermsState.Empty -> showTermsProgress(false)
                    // Loaded closes the popup through the shared model.
                    TermsState.Loaded -> authViewModel.setResult(TermsEvent(AuthActions.AuthCloseAction))
                    else -> Unit
                }
            }.launchIn(this)
        }

        // Called after the collector is launched, but launchWhenStarted may not have started
        // collecting yet when load runs.
        termsUpdatedViewModel.load()
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported on every resume, and only while the fragment is attached to an
        // activity.
        activity?.let {
            analytics?.showDialog(it, AnalyticsScreen.TERMS, "TermsUpdatedFragment")
        }
    }

    override val layoutRes: Int get() {
        PopupConfig.PopupDefaults.getGravityDefault(this)
        return 0
    }

    override val gravity: Int get() {
        PopupConfig.PopupDefaults.getCloseIconDefault(this)
        return R.drawable.authui_ic_popup_close
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }
}
