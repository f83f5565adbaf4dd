package app.authui.seldenix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.auth.confirmation.CancelClickListener
import app.auth.ui.FragmentObserver
import app.authui.AuthFlowResultEvent
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.DispatchingObserver
import app.authui.PopupConfig
import app.authui.StateConsumer
import app.authui.SeldenixEvent
import app.dispatch.ClickHandler
import app.image2.ImageLoader
import app.image2.ImageLoaderApi
import app.login.di.LoginComponent
import app.observers.SeldenixCompleteObserver
import app.ui.binding2.SeldenixBinding
import app.ui.observers.ScreenObserver
import app.seldenix.PaymentViewModel
import app.garrinia.SeldenixMetadata
import authevents.AuthActions
import authevents.AuthUiEventsApi
import authhost.AuthHost
import dk.tallazo.android.stormgeo.R
import injection.FragmentInjector
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import no.tv2.android.lib.commonui.Tv2TextView
import viewmodel.factory.ViewModelFactory

class SeldenixFragment : Fragment(), PopupConfig, Tv2TextView.LinkClickListener, AuthUiListener {

    /**
     * The view's tag must hold a String, or the cast throws ClassCastException.
     */
    val onSeldenixTagClick: (View) -> Unit = { view: View ->
        val phone = view.tag as String
        seldenixViewModel.onPhoneEntered(phone)
    }

    /* DEPENDENCIES */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var authPresentationApi: LoginComponent
    lateinit var authUIEventsApi: AuthUiEventsApi
    lateinit var seldenixViewModel: PaymentViewModel
    lateinit var authViewModel: AuthUiViewModel
    lateinit var imageLoaderApi: ImageLoaderApi
    var navigator: AnalyticsTracker? = null

    var imageLoader: ImageLoader? = null
    var binding: SeldenixBinding? = null
    /**
     * Starts out disposed, so disposing in onDestroy is a no-op if nothing was subscribed.
     */
    var eventsDisposable: Disposable = Disposables.disposed()
    var seldenixDisposable: Disposable = Disposables.disposed()

    var seldenixMetadata: SeldenixMetadata? = null

    /**
     * Cancelable only when the metadata asks for brand info; false while no metadata is set.
     */
    override val isCancelable: Boolean
        get() = seldenixMetadata?.showBrandInfo ?: false

    override val isFullScreen: Boolean
        get() = true

    override val isEnabled: Boolean
        get() = false

    // A dismiss request closes the seldenix flow itself.
    override val isDismissible: Boolean
        get() {
            onClose()
            return false
        }

    override val layoutRes: Int
        get() = 0

    override val closeIcon: Int
        get() = R.drawable.authui_ic_popup_close

    fun removeSeldenixFlowViews(binding: SeldenixBinding) {

        // Ids that have no matching view under the root are skipped.
        binding.authuiSeldenixFlowActions.referencedIds.forEach { id ->

            binding.root.findViewById<View?>(id)?.let { view ->

                binding.root.removeView(view)
            }
        }
    }

    fun showSeldenixButtons(binding: SeldenixBinding, text: CharSequence) {

        binding.authuiSeldenixBtnAccept.text = text
        binding.authuiSeldenixBtnAccept.visibility = View.VISIBLE
        binding.authuiSeldenixBtnAccept.isEnabled = true
        binding.authuiSeldenixBtnCancel.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {

        // Injection runs before super.onAttach so viewModelFactory is set before anything can use
        // it.
        FragmentInjector.inject(this)
        super.onAttach(context)

        // Scoped to the activity, so this view model is shared with other screens in the same
        // activity.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AuthUiViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        seldenixViewModel = authPresentationApi.getSubscriptionViewModel(this)

        // Metadata must come under the "parcel" argument key, or creation fails.
        seldenixMetadata = arguments?.getParcelable<SeldenixMetadata?>("parcel")?.also { metadata ->

            seldenixViewModel.onCardSelected(metadata, isCreditSwapButtonsFlow = false)

        } ?: throw IllegalStateException("SeldenixFragment without SeldenixMetadata not allowed")

        imageLoader = imageLoaderApi.loaderFor(this)

        // Tied to the fragment's lifetime, not the view's, so it is disposed in onDestroy.
        eventsDisposable = authUIEventsApi.authEvents()
            .observe()
            .subscribe(StateConsumer(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        this.binding = SeldenixBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as? AuthHost)?.attachPopup(this)

        // These observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // cannot touch a null binding.
        seldenixViewModel.banner.observe(viewLifecycleOwner, FragmentObserver(this, 4))

        seldenixViewModel.dialog.observe(viewLifecycleOwner, ScreenObserver(this, 3))

        seldenixViewModel.paymentOptions.observe(viewLifecycleOwner, SeldenixCompleteObserver(this, 3))

        seldenixViewModel.cards.observe(viewLifecycleOwner, DispatchingObserver(this, 6))

        binding!!.authuiSeldenixBtnAccept.setOnClickListener(ClickHandler(this, 8))
        binding!!.authuiSeldenixBtnCancel.setOnClickListener(CancelClickListener(this, 4))
    }

    override fun onStart() {

        super.onStart()

        activity?.let { activity ->

            navigator?.showDialog(activity, AnalyticsScreen.SELDENIX, "SeldenixFragment")
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()

        // The binding is only valid between onCreateView and onDestroyView, so the binding!! calls
        // depend on that window.
        binding = null
    }

    override fun onClose() {

        seldenixViewModel.onDismiss()
        authViewModel.setResult(SeldenixEvent(AuthActions.AuthCloseAction))
    }

    override fun onDestroy() {

        super.onDestroy()

        eventsDisposable.dispose()
        seldenixDisposable.dispose()
    }

    override fun onLinkClick(view: View?, url: String) {

        seldenixViewModel.onCodeEntered(code = url)
    }

    /**
     * Both result types carry the close action, and both are sent before the activity finishes.
     */
    fun closeAuthFlow() {
        val closeEvent = AuthActions.AuthCloseAction
        authViewModel.setResult(SeldenixEvent(closeEvent))
        authViewModel.setResult(AuthFlowResultEvent(closeEvent))
        activity?.finish()
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
