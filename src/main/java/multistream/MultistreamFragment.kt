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
import authaction.IAuthAction
import authhost.AuthHost
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.PopupConfig
import app.authui.UIEventMultistream
import app.ui.binding2.ProgressDialogBinding
import auth.ui.ClickDispatcher
import app.auth.confirmation.ClickListener
import app.auth.confirmation.WelcomeStateObserver
import dk.tallazo.android.stormgeo.R
import viewmodel.factory.ViewModelFactory
import injection.FragmentInjector
import app.login.di.LoginComponent
import app.multistream.MultistreamMetadata
import app.auth.ui.FragmentObserver
import passwordedit.PasswordEditState
import javax.inject.Inject

class MultistreamFragment : Fragment(), PopupConfig, AuthUiListener
{
    @Inject public lateinit var viewModelFactory: ViewModelFactory
    @Inject public lateinit var authPresentationApi: LoginComponent
    @Inject @JvmField public var navigator: AnalyticsTracker? = null
    public lateinit var viewModel: PasswordEditState
    private lateinit var authViewModel: AuthUiViewModel
    private var binding: ProgressDialogBinding? = null

    override fun onAttach(context: Context)
    {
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
        throw IllegalStateException("MultistreamFragment without MultistreamMetadata not allowed")
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View?
    {
        val inflate: View = layoutInflater.inflate(R.layout.authui_fragment_multistream, viewGroup, false)
        // Id of the view looked up last; reported when that view is missing
        var missingId = R.id.authui_multi_button_accept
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
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, bundle: Bundle?)
    {
        val activity = getActivity()
        if (activity is AuthHost)
        {
            (activity as AuthHost).register((this as AuthUiListener))
        }
        viewModel.state().observe(getViewLifecycleOwner(), WelcomeStateObserver(this as MultistreamFragment, 2))
        viewModel.events().observe(getViewLifecycleOwner(), FragmentObserver(this as MultistreamFragment, 1))
        binding!!.primaryButton.setOnClickListener(ClickListener(this as MultistreamFragment, 4))
        binding!!.secondaryButton.setOnClickListener(ClickDispatcher(this as MultistreamFragment, 3))
    }

    override fun onResume()
    {
        super.onResume()
        val activity = getActivity()
        if (activity != null)
        {
            navigator?.showDialog(activity, AnalyticsScreen.MULTISTREAM, "MultistreamFragment")
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    override val gravity: Int
        get() = 0
    override val closeIconRes: Int
        get() = R.drawable.authui_ic_popup_close
    override val isCancelable: Boolean
        get() = false
    override val isDismissible: Boolean
        get() = false
    override val isEnabled: Boolean
        get() = true

    override fun onBackPressed(): Boolean
    {
        close()
        return false
    }

    override fun close()
    {
        authViewModel.setResult(UIEventMultistream(IAuthAction.AuthCloseAction))
    }

    companion object
    {
        const val DEFAULT_VALUE: Int = 0
    }
}
