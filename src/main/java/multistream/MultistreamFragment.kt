/*
 * Shows the multistream popup: it loads MultistreamMetadata from the "parcel" argument into a
 * PasswordEditState view model, renders that model's state into views bound by hand, and sends
 * button clicks back as submit or cancel. Events from the model become results on an
 * AuthUiViewModel shared with the activity, and most of them also finish the activity. Injection
 * must run in onAttach before the shared model is fetched, since its factory is injected. The
 * binding exists only between onCreateView and onDestroyView.
 */
package multistream

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.authui.events.AuthActions as IAuthAction
import navigation.AuthHost
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.PopupConfig
import app.authui.UIEventMultistream
import app.ui.binding2.ProgressDialogBinding
import dk.tallazo.android.stormgeo.R
import viewmodel.factory.ViewModelFactory
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import app.login.di.LoginComponent
import app.multistream.MultistreamMetadata
import android.content.Intent
import app.authui.AuthFlowResultEvent
import app.authui.SeldenixEvent
import passwordedit.PasswordEditState
import javax.inject.Inject

class MultistreamFragment : Fragment(), PopupConfig, AuthUiListener
{
    @Inject public lateinit var viewModelFactory: ViewModelFactory
    @Inject public lateinit var authPresentationApi: LoginComponent
    @Inject @JvmField public var navigator: AnalyticsTracker? = null
    public lateinit var viewModel: PasswordEditState
    // Obtained through the activity's ViewModelProvider, so the same instance is shared with the
    // activity and its other fragments.
    private lateinit var authViewModel: AuthUiViewModel
    // Set in onCreateView and cleared in onDestroyView; null outside that span.
    private var binding: ProgressDialogBinding? = null

    override fun onAttach(context: Context)
    {
        // Must come first: viewModelFactory, used below, is filled by this injection.
        FragmentInjector.inject(this)
        super.onAttach(context)
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AuthUiViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?)
    {
        super.onCreate(bundle)
        viewModel = authPresentationApi.getProfileViewModel(this, null)
        val parcelable: MultistreamMetadata? =
            arguments?.getParcelable<MultistreamMetadata>("parcel")
        if (parcelable != null)
        {
            viewModel.updateAccount(parcelable, false)
        }
        if (parcelable != null)
        {
            val value: MultistreamMetadata? =
                requireArguments().getParcelable<MultistreamMetadata>("parcel")
            viewModel.updateAccount(value!!, false)
            return
        }
        // Reached only without the "parcel" argument, so the fragment cannot be created without
        // MultistreamMetadata.
        throw IllegalStateException("MultistreamFragment without MultistreamMetadata not allowed")
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View?
    {
        // Inflated with attachToRoot false; the fragment returns the view for the system to
        // attach.
        val inflate: View = layoutInflater.inflate(R.layout.authui_fragment_multistream, viewGroup, false)
        // Id of the view looked up last; reported when that view is missing
        var missingId = R.id.authui_multi_button_accept
        // Each successful lookup moves missingId on to the next view, so the exception names the
        // first one absent: if the play button is missing, it reports authui_multi_button_play.
        val button = ViewBindings.findChildViewById<Button>(inflate, R.id.authui_multi_button_accept)
        if (button != null)
        {
            missingId = R.id.authui_multi_button_play
            val button2 = ViewBindings.findChildViewById<Button>(inflate, R.id.authui_multi_button_play)
            if (button2 != null)
            {
                missingId = R.id.authui_multi_continue_watching
                val textView = ViewBindings.findChildViewById<TextView>(inflate, R.id.authui_multi_continue_watching)
                if (textView != null)
                {
                    missingId = R.id.authui_multi_description
                    val textView2 = ViewBindings.findChildViewById<TextView>(inflate, R.id.authui_multi_description)
                    if (textView2 != null)
                    {
                        missingId = R.id.authui_multi_layout_content
                        val linearLayout =
                            ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.authui_multi_layout_content)
                        if (linearLayout != null)
                        {
                            missingId = R.id.authui_multi_progressbar
                            val contentLoadingProgressBar =
                                ViewBindings.findChildViewById<ContentLoadingProgressBar>(inflate, R.id.authui_multi_progressbar)
                            if (contentLoadingProgressBar != null)
                            {
                                missingId = R.id.authui_multi_title
                                val textView3 = ViewBindings.findChildViewById<TextView>(inflate, R.id.authui_multi_title)
                                if (textView3 != null)
                                {
                                    // The layout's root must be a FrameLayout, otherwise this cast
                                    // throws a ClassCastException.
                                    binding = ProgressDialogBinding(
                                        (inflate as FrameLayout),
                                        button,
                                        button2,
                                        textView,
                                        textView2,
                                        linearLayout,
                                        contentLoadingProgressBar,
                                        textView3
                                    )
                                    return inflate
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent; getResourceName turns the id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, bundle: Bundle?)
    {
        val activity = getActivity()
        // Only a host activity is told about this listener; any other activity gets no
        // registration.
        if (activity is AuthHost)
        {
            (activity as AuthHost).register((this as AuthUiListener))
        }
        // As app.auth.confirmation.WelcomeStateObserver's multistream case: the texts, the
        // description and the accept button only when they have text, then the content instead
        // of the progress bar.
        viewModel.state().observe(getViewLifecycleOwner()) { state ->
            val binding = binding!!
            binding.thirdTextView.text = state.title
            binding.secondTextView.text = state.message
            binding.firstTextView.text = state.continueWatching
            binding.secondaryButton.text = state.buttonPlayLocal
            binding.primaryButton.text = state.buttonSeldenix
            binding.secondTextView.visibility = if (state.message.isNotEmpty()) View.VISIBLE else View.GONE
            binding.primaryButton.visibility = if (state.buttonSeldenix.isNotEmpty()) View.VISIBLE else View.GONE
            // Any state shows the content: the progress bar is hidden here and nothing in this
            // fragment shows it again.
            binding.progressBar.hide()
            binding.contentLayout.visibility = View.VISIBLE
        }
        // As app.auth.ui.FragmentObserver's multistream case.
        viewModel.events().observe(getViewLifecycleOwner()) { event -> onEvent(event) }
        // As app.auth.confirmation.ClickListener's and auth.ui.ClickDispatcher's multistream cases.
        binding!!.primaryButton.setOnClickListener { viewModel.submit() }
        // The primary button submits and the secondary one cancels; both act only through the view
        // model, whose events come back through onEvent.
        binding!!.secondaryButton.setOnClickListener { viewModel.cancel() }
    }

    /**
     * Dismissed: the caller gets the e-mail action (the user may play). Completed and a web link
     * (opened in the library's web page with the access token) close the flow; a seldenix event
     * opens the purchase with its metadata. Each ends the activity but the seldenix one.
     */
    private fun onEvent(event: PasswordEditState.PasswordEditEvent) {
        // Each branch that ends the activity posts its results before calling finish.
        when (event) {
            is PasswordEditState.PasswordEditEvent.DismissedEvent -> {
                authViewModel.setResult(UIEventMultistream(IAuthAction.AuthEmailAction))
                activity?.finish()
            }
            is PasswordEditState.PasswordEditEvent.CompletedEvent -> {
                // Two results carrying the close action go out: first the multistream one, then
                // the flow result.
                authViewModel.setResult(UIEventMultistream(IAuthAction.AuthCloseAction))
                authViewModel.setResult(AuthFlowResultEvent(IAuthAction.AuthCloseAction))
                activity?.finish()
            }
            is PasswordEditState.PasswordEditEvent.SeldenixEvent -> {
                // The metadata travels with the processed event and a close result follows, but
                // this branch leaves the activity running.
                authViewModel.processResult(SeldenixEvent(IAuthAction.AuthAction), event.seldenixMetadata)
                authViewModel.setResult(UIEventMultistream(IAuthAction.AuthCloseAction))
            }
            is PasswordEditState.PasswordEditEvent.WebLinkEvent -> {
                // The web page activity is named by a class string, so it is not checked at
                // compile time; the extras pass the link and ask it to include the access token
                // and set its whitelist flag.
                val intent = Intent().setClassName(requireContext(), "no.tv2.android.lib.authui.WebviewActivity")
                intent.putExtra("url", event.link)
                intent.putExtra("include_access_token", true)
                intent.putExtra("webview_whitelist_enabled", true)
                startActivity(intent)
                authViewModel.setResult(UIEventMultistream(IAuthAction.AuthCloseAction))
                authViewModel.setResult(AuthFlowResultEvent(IAuthAction.AuthCloseAction))
                activity?.finish()
            }
        }
    }

    override fun onResume()
    {
        super.onResume()
        val activity = getActivity()
        if (activity != null)
        {
            // navigator is injected as nullable, so no report is made when it is absent; a
            // detached fragment also skips it.
            navigator?.showDialog(activity, AnalyticsScreen.MULTISTREAM, "MultistreamFragment")
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Drops the views so nothing holds them after the view is destroyed while the fragment
        // lives on.
        binding = null
    }

    // The popup uses gravity 0, is neither cancelable nor dismissible, and takes its full-screen
    // setting from the PopupDefaults helper for this fragment.
    override val gravity: Int
        get() = 0
    override val closeIcon: Int
        get() = R.drawable.authui_ic_popup_close
    override val isCancelable: Boolean
        get() = false
    override val isDismissible: Boolean
        get() = false
    override fun isEnabled(): Boolean = true
    override val isFullScreen: Boolean
        get() = PopupConfig.PopupDefaults.isFullScreenByDefault(this)

    // Posts the close result, then returns false; what false means is left to the caller.
    override fun onBackPressed(): Boolean
    {
        close()
        return false
    }

    override fun close()
    {
        // Only posts the close result; unlike the event branches, it does not finish the activity.
        authViewModel.setResult(UIEventMultistream(IAuthAction.AuthCloseAction))
    }

    companion object
    {
        const val DEFAULT_VALUE: Int = 0
    }
}
