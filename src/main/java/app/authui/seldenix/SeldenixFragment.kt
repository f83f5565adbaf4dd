/*
 * Runs a full-screen payment popup inside the auth flow. onCreate reads the required
 * SeldenixMetadata argument, passes it to the PaymentViewModel and subscribes to the auth event
 * stream. onViewCreated then draws that view model's LiveData (banner, dialog state, loading state
 * and paymentOptions) into a SeldenixBinding. Button clicks and tapped links send input back to
 * the view model, and parental-PIN answers come back through onAuthEvent. Closing posts close
 * results to the activity-scoped AuthUiViewModel. The binding only exists between onCreateView and
 * onDestroyView, so every renderer returns early when it is null.
 */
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
import android.content.Intent
import android.widget.Button
import app.authui.AuthFlowResultEvent
import app.authui.AuthUiListener
import app.authui.AuthUiViewModel
import app.authui.PopupConfig
import app.authui.UIEventLogin
import app.authui.UIEventParentalVerify
import app.authui.SeldenixEvent
import app.background.ImageSource
import app.image2.ImageLoader
import app.image2.ImageLoaderApi
import android.widget.Toast
import app.authui.events.AuthUiEvent
import app.parental.ParentalMetadata
import app.login.di.LoginComponent
import app.observers.SeldenixCompleteObserver
import app.ui.binding2.SeldenixBinding
import app.seldenix.PaymentViewModel
import app.garrinia.SeldenixMetadata
import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import navigation.AuthHost
import dk.tallazo.android.stormgeo.R
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import no.tv2.android.lib.commonui.Tv2TextView
import viewmodel.factory.ViewModelFactory

class SeldenixFragment : Fragment(), PopupConfig, Tv2TextView.LinkClickListener, AuthUiListener {

    /**
     * Shared click handler for every action button built in showDialogState. Each button's tag
     * holds its action's accessType, which is read back as a String and passed to onPhoneEntered.
     */
    val onSeldenixTagClick: (View) -> Unit = { view: View ->
        val phone = view.tag as String
        seldenixViewModel.onPhoneEntered(phone)
    }

    /* DEPENDENCIES */
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * None of these lateinit fields has a value until it is assigned, and reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var authPresentationApi: LoginComponent
    lateinit var authUIEventsApi: AuthUiEventsApi
    lateinit var seldenixViewModel: PaymentViewModel
    /**
     * Assigned in onAttach with the activity as scope, so the results set here reach the host
     * activity and any other fragment that uses the same store.
     */
    lateinit var authViewModel: AuthUiViewModel
    lateinit var imageLoaderApi: ImageLoaderApi
    /**
     * onStart skips the screen report while this is null.
     */
    var navigator: AnalyticsTracker? = null

    var imageLoader: ImageLoader? = null
    var binding: SeldenixBinding? = null
    /**
     * Both disposables start out already disposed, so onDestroy can dispose them unconditionally
     * even if no subscription was ever stored.
     */
    var eventsDisposable: Disposable = Disposables.disposed()
    var seldenixDisposable: Disposable = Disposables.disposed()

    /**
     * Set once in onCreate. Until then it is null, so isCancelable reports false.
     */
    var seldenixMetadata: SeldenixMetadata? = null

    /**
     * The popup is cancelable only when the metadata sets showBrandInfo; null metadata counts as
     * not cancelable.
     */
    override val isCancelable: Boolean
        get() = seldenixMetadata?.showBrandInfo ?: false

    override val isFullScreen: Boolean
        get() = true

    override fun isEnabled(): Boolean = false

    // A dismiss request closes the seldenix flow itself. (The host reads isDismissible when the
    // screen is shown; the close belongs to the dismissal, not to that read.)
    override val isDismissible: Boolean
        get() {
            return false
        }

    /**
     * A dismissal goes through onClose, so it posts the same close result as an explicit close.
     */
    override fun onDismissed() {
            onClose()
    }

    override val layoutRes: Int
        get() = 0

    override val closeIcon: Int
        get() = R.drawable.authui_ic_popup_close

    /**
     * Removes the buttons added by an earlier WithActions state, found by the ids the flow helper
     * references; an id with no matching view is skipped. The referencedIds array itself is left
     * for showDialogState to overwrite.
     */
    fun removeSeldenixFlowViews(binding: SeldenixBinding) {

        binding.authuiSeldenixFlowActions.referencedIds.forEach { id ->

            binding.root.findViewById<View?>(id)?.let { view ->

                binding.root.removeView(view)
            }
        }
    }

    /**
     * Used by both the Card and Offer states. The accept button is re-enabled here, but
     * showInteractionState turns it off again whenever loading is true.
     */
    fun showSeldenixButtons(binding: SeldenixBinding, text: CharSequence) {

        binding.authuiSeldenixBtnAccept.text = text
        binding.authuiSeldenixBtnAccept.visibility = View.VISIBLE
        binding.authuiSeldenixBtnAccept.isEnabled = true
        binding.authuiSeldenixBtnCancel.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {

        // Injection comes before super.onAttach and before the ViewModelProvider call below, which
        // needs viewModelFactory.
        FragmentInjector.inject(this)
        super.onAttach(context)

        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AuthUiViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        seldenixViewModel = authPresentationApi.getSubscriptionViewModel(this)

        // The "parcel" argument is required: with no arguments or no metadata, onCreate throws
        // IllegalStateException. Otherwise the view model receives the metadata, with the
        // credit-swap flow off, before onViewCreated attaches any observer.
        seldenixMetadata = arguments?.getParcelable<SeldenixMetadata?>("parcel")?.also { metadata ->

            seldenixViewModel.onCardSelected(metadata, isCreditSwapButtonsFlow = false)

        } ?: throw IllegalStateException("SeldenixFragment without SeldenixMetadata not allowed")

        imageLoader = imageLoaderApi.loaderFor(this)

        // This subscription lasts from onCreate to onDestroy, longer than the view, so events can
        // arrive while binding is null. onAuthEvent only talks to the view model, so that case is
        // harmless.
        eventsDisposable = authUIEventsApi.authEvents()
            .observe()
            .subscribe { event -> onAuthEvent(event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        this.binding = SeldenixBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as? AuthHost)?.attachPopup(this)

        // Every observer uses viewLifecycleOwner, so it stops at onDestroyView when binding is
        // cleared, and a recreated view registers them again.
        seldenixViewModel.banner.observe(viewLifecycleOwner) { source -> showBanner(source) }

        // A null dialog state is skipped, so the content already shown stays in place.
        seldenixViewModel.dialog.observe(viewLifecycleOwner) { state -> state?.let { showDialogState(it) } }

        seldenixViewModel.paymentOptions.observe(viewLifecycleOwner, SeldenixCompleteObserver(this, 3))

        seldenixViewModel.cards.observe(viewLifecycleOwner) { state -> showInteractionState(state) }

        // Accept sends a null link to onLinkClicked. Cancel tells the view model to dismiss and
        // then closes the whole flow through closeAuthFlow.
        binding!!.authuiSeldenixBtnAccept.setOnClickListener { seldenixViewModel.onLinkClicked(null) }
        binding!!.authuiSeldenixBtnCancel.setOnClickListener { seldenixViewModel.onDismiss(); closeAuthFlow() }
    }

    override fun onStart() {

        super.onStart()

        // Reported on every onStart, so returning to this screen from another activity reports it
        // again.
        activity?.let { activity ->

            navigator?.showDialog(activity, AnalyticsScreen.SELDENIX, "SeldenixFragment")
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()

        // Cleared so the destroyed view hierarchy is not kept alive; the renderers check for null
        // before drawing.
        binding = null
    }

    /**
     * Posts only a SeldenixEvent close. closeAuthFlow also posts an AuthFlowResultEvent and
     * finishes the activity.
     */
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

        // Any link tapped in the bottom text reaches the view model as an entered code, with the
        // URL string passed unchanged.
        seldenixViewModel.onCodeEntered(code = url)
    }

    /**
     * Both results carry the same close action, and the SeldenixEvent is set before the
     * AuthFlowResultEvent. The activity is then finished only if the fragment is still attached.
     */
    fun closeAuthFlow() {
        val closeEvent = AuthActions.AuthCloseAction
        authViewModel.setResult(SeldenixEvent(closeEvent))
        authViewModel.setResult(AuthFlowResultEvent(closeEvent))
        activity?.finish()
    }

    /**
     * As app.auth.ui.FragmentObserver's case 4: the asset's image, loaded again for each source
     * (by its address through the image loader, or the resource; no image leaves the view empty).
     */
    private fun showBanner(source: ImageSource) {
        // Returns without loading anything when the view is gone.
        val assetImage = binding?.assetImage ?: return
        when (source) {
            is ImageSource.UrlImage -> imageLoader!!.load(assetImage, source.url)
            is ImageSource.ResourceImage -> assetImage.setImageResource(source.resourceId)
            ImageSource.NoImage -> assetImage.setImageDrawable(null)
        }
    }

    /**
     * As app.authui.StateConsumer's payment case: the parental PIN check's answer. A verified PIN
     * goes on with the purchase (its PIN with it); a closed check is a back press.
     */
    private fun onAuthEvent(event: AuthUiEvent) {
        if (event is UIEventParentalVerify) {
            when (event.result) {
                AuthActions.AuthEmailAction -> seldenixViewModel.onEmailEntered(event.pin)
                AuthActions.AuthCloseAction -> seldenixViewModel.onBackPressed()
                else -> Unit
            }
        }
    }

    /**
     * As app.ui.observers.ScreenObserver's payment case: the title, the text under it (hidden
     * when empty, its links to onLinkClick), then by the state: the purchase's card with the
     * accept and cancel buttons; the offer's link with those buttons; or one button per action.
     */
    private fun showDialogState(state: PaymentViewModel.DialogState) {
        val binding = binding ?: return
        binding.authuiSeldenixTitle.text = state.message
        val bottomMessage = state.bottomMessage
        // Null and empty text both take the else branch, which clears the old text so links from
        // an earlier state do not linger.
        if (!bottomMessage.isNullOrEmpty()) {
            Tv2TextView.setLinkedText(binding.authuiSeldenixTextBottom, bottomMessage, this, null, null)
            binding.authuiSeldenixTextBottom.visibility = View.VISIBLE
        } else {
            binding.authuiSeldenixTextBottom.text = ""
            binding.authuiSeldenixTextBottom.visibility = View.GONE
        }
        when (state) {
            is PaymentViewModel.DialogState.Card -> {
                showSeldenixButtons(binding, state.buttonText)
                // A null card leaves all three card texts empty while the card layout is still
                // shown.
                binding.authuiSeldenixCardTitle.text = state.card?.type
                binding.authuiSeldenixCardSubtitle.text = state.card?.number
                binding.authuiSeldenixCardText.text = state.card?.expiration
                binding.authuiSeldenixCardLayout.visibility = View.VISIBLE
            }
            is PaymentViewModel.DialogState.Offer -> {
                showSeldenixButtons(binding, state.buttonText)
                binding.authuiSeldenixCardLayout.visibility = View.GONE
            }
            is PaymentViewModel.DialogState.WithActions -> {
                binding.authuiSeldenixBtnAccept.visibility = View.GONE
                binding.authuiSeldenixBtnCancel.visibility = View.GONE
                binding.authuiSeldenixCardLayout.visibility = View.GONE
                // Buttons from an earlier WithActions state are removed first, so a new state
                // replaces them instead of adding to them. For example, two actions followed by
                // three actions leaves three buttons, not five.
                removeSeldenixFlowViews(binding)
                // One button per action, in the flow under the text; a click chooses its access type.
                val ids = state.actions.map { action ->
                    Button(requireContext()).apply {
                        // A generated id lets removeSeldenixFlowViews find this button again
                        // later.
                        id = View.generateViewId()
                        text = action.text
                        tag = action.accessType
                        setOnClickListener(onSeldenixTagClick)
                        binding.root.addView(this)
                    }.id
                }
                // The flow helper now lays out exactly these buttons. An empty action list
                // produces an empty array and no buttons.
                binding.authuiSeldenixFlowActions.referencedIds = ids.toIntArray()
            }
        }
    }

    /**
     * As app.authui.DispatchingObserver's payment case: the progress while loading (the accept
     * button off meanwhile); a finished flow ends the activity.
     */
    private fun showInteractionState(state: PaymentViewModel.InteractionState) {
        val binding = binding ?: return
        // Raises the progress bar above the children of the root, including buttons added later by
        // showDialogState.
        binding.authuiSeldenixProgressbar.bringToFront()
        binding.authuiSeldenixProgressbar.visibility = if (state.loading) View.VISIBLE else View.GONE
        binding.authuiSeldenixBtnAccept.isEnabled = !state.loading
        // A finished flow ends the activity directly, without posting the close results that
        // closeAuthFlow sends.
        if (state.flowFinished) {
            activity?.finish()
        }
    }

    /**
     * The view model's one-off events (app.observers.SeldenixCompleteObserver's payment case): a
     * failed purchase shows its error; login and the parental PIN open their screens; a web link
     * opens in the library's web page (with the access token) and ends the flow; completed,
     * closed and back end it.
     */
    fun onSeldenixEvent(event: PaymentViewModel.SeldenixEvent) {
        when (event) {
            // Only an error shows a message; Retry shows nothing and asks the view model to retry
            // the payment.
            PaymentViewModel.SeldenixEvent.Error ->
                Toast.makeText(requireContext(), R.string.seldenix_purchase_error, Toast.LENGTH_LONG).show()
            PaymentViewModel.SeldenixEvent.Retry -> seldenixViewModel.onRetryPayment()
            // The answer to this PIN request comes back later as a UIEventParentalVerify in
            // onAuthEvent.
            PaymentViewModel.SeldenixEvent.PinRequired ->
                authViewModel.processResult(UIEventParentalVerify(AuthActions.AuthAction), ParentalMetadata(null, false))
            is PaymentViewModel.SeldenixEvent.Login ->
                authViewModel.processResult(UIEventLogin(AuthActions.AuthAction), event.loginMetadata)
            is PaymentViewModel.SeldenixEvent.WebLink -> {
                // The web page is started before closeAuthFlow finishes this activity, so it opens
                // in the same task on top of the finishing activity.
                startActivity(
                    Intent().setClassName(requireContext(), "no.tv2.android.lib.authui.WebviewActivity")
                        .putExtra("url", event.link)
                        .putExtra("include_access_token", true)
                        .putExtra("webview_whitelist_enabled", true)
                )
                closeAuthFlow()
            }
            PaymentViewModel.SeldenixEvent.Completed,
            PaymentViewModel.SeldenixEvent.Closed,
            PaymentViewModel.SeldenixEvent.Back -> closeAuthFlow()
            else -> Unit
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
