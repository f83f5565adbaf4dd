/*
 * Drives a purchase dialog flow: onCardSelected loads a SeldenixStateUseCase.SeldenixState, and
 * handleState keeps each Valid payload in internalState and then builds one of three outcomes: a
 * landing dialog with actions, an offer or direct link for DefaultState, or a card confirmation
 * for PurchaseState. User input comes back through the PaymentViewModel overrides. They read
 * internalState and the current dialog to choose between selecting an action, asking for login or
 * a PIN, opening a web link, or calling purchaseCreditCard. Dialog content is passed to
 * screenState, loading flags to loadingEvents, outcomes such as Login, PinRequired, WebLink and
 * Error to navigationEvents, and the card background to priceInfo.
 */
package app.fenlaro

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsParam
import app.background.ImageSource
import app.login.model.LoginMetadata
import app.rx.PurchaseResultMapper
import app.rx.UserPricesZipper
import app.seldenix.PaymentViewModel
import app.garrinia.SeldenixMetadata
import app.util.SingleLiveEvent
import dk.tallazo.android.stormgeo.R
import java.util.Locale
import app.background.AssetType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import kotlinx.coroutines.rx3.rxSingle
import timber.log.Timber

/**
 * Turns seldenix states into dialog content and one-off events. internalState is lateinit, so
 * onBackPressed, onDismiss and showPinPrompt throw if called before the first Valid state arrives.
 */
internal class SeldenixViewModel(
    private val stateUseCase: SeldenixStateUseCase,
    private val purchaseUseCase: PurchaseDependencies,
    private val screenStateResolver: ResolverSet,
    private val analytics: SeldenixAnalytics
) : PaymentViewModel() {
    /**
     * True from the start of purchaseCreditCard in onLinkClicked until setLoadingState or onError
     * clears it; while it is set, onBackPressed does nothing.
     */
    private var purchasing = false

    /**
     * Replaced only by Valid states in handleState; an Invalid state leaves the previous value in
     * place.
     */
    private lateinit var internalState: SeldenixState

    /**
     * Holds the argument of the last showPinPrompt call, which in this class is an access type
     * rather than a PIN, so onRetryPayment can repeat the same selectAction after login; it is
     * null until then.
     */
    private var pendingPin: String? = null

    /**
     * Reused by trackButtonClicked in onPhoneEntered and onDismiss; it is "Poster Buy" for landing
     * and card dialogs, a per-type name for offers, and stays empty if no tracked dialog was
     * shown.
     */
    private var analyticsScreenName = ""
    /**
     * onEmailEntered, onLinkClicked and onDismiss all branch on whether screenState.d() is null
     * and on its DialogState subtype.
     */
    private val screenState = MutableLiveData<DialogState?>()
    override val dialog: LiveData<DialogState?> get() = screenState

    private val priceInfo = MutableLiveData<ImageSource>()
    override val banner: LiveData<ImageSource> get() = priceInfo

    private val loadingEvents = SingleLiveEvent<InteractionState>()
    override val cards: SingleLiveEvent<InteractionState> get() = loadingEvents

    private val navigationEvents = SingleLiveEvent<SeldenixEvent>()
    override val paymentOptions: SingleLiveEvent<SeldenixEvent> get() = navigationEvents

    private fun handleState(state: SeldenixStateUseCase.SeldenixState) {
        when (state) {
            is SeldenixStateUseCase.SeldenixState.Valid -> {
                internalState = state.seldenixState
                loadingEvents.l(InteractionState(false))
                // The local copy shadows the mutable lateinit field so that the when branches can
                // smart-cast it.
                when (val internalState = this.internalState) {
                    is SeldenixState.LandingState -> {
                        // With no actions to choose from, or with an access type already selected,
                        // the choice is skipped and showPinPrompt goes straight to the Login event
                        // with that access type.
                        if (
                            internalState.actions.isEmpty() ||
                            !internalState.selectedAccessType.isNullOrEmpty()
                        ) {
                            showPinPrompt(internalState.selectedAccessType)
                        } else {
                            // The title is the whole asset name in bold at 1.6 times the base text
                            // size.
                            val boldTitle = SpannableString(internalState.assetName)
                                .apply {
                                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    setSpan(RelativeSizeSpan(1.6f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            val dialogState = DialogState.WithActions(
                                boldTitle,
                                "",
                                internalState.extraInfo,
                                internalState.actions
                            )
                            screenState.l(dialogState)

                            analyticsScreenName = "Poster Buy"
                            // The options string joins each action's accessType with the default
                            // ", " separator, so actions a and b give "a, b".
                            analytics.trackPosterShown(
                                "Poster Buy",
                                dialogState.message.toString(),
                                internalState.assetData,
                                internalState.actions.joinToString { it.accessType }
                            )
                        }
                    }
                    is SeldenixState.DefaultState -> {
                        showSeldenixOffer(internalState, linkError = false)
                    }
                    is SeldenixState.PurchaseState -> {
                        // The card combines a title built from type, product and asset name, a
                        // confirm button text built from the price, a bottom message built from
                        // the pricing terms, and the mapped card info.
                        val dialogState = if (internalState.isMultistream) {
                            DialogState.Card(
                                screenStateResolver.titleFormatter.buildConfirmTitle(
                                    internalState.seldenixType,
                                    internalState.productName,
                                    internalState.assetName
                                ),
                                screenStateResolver.confirmButtonFormatter.buildConfirmButtonText(internalState.price),
                                screenStateResolver.bottomMessageFormatter.buildMessage(
                                    internalState.seldenixType,
                                    internalState.productName,
                                    internalState.price,
                                    internalState.period,
                                    internalState.differentRecurringPrice,
                                    internalState.condition,
                                    internalState.noBrowser
                                ),
                                screenStateResolver.cardInfoMapper.map(internalState.card)
                            )
                        } else {
                            DialogState.Card(
                                screenStateResolver.titleFormatter.buildConfirmTitle(
                                    internalState.seldenixType,
                                    internalState.productName,
                                    internalState.assetName
                                ),
                                screenStateResolver.confirmButtonFormatter.buildConfirmButtonText(internalState.price),
                                screenStateResolver.bottomMessageFormatter.buildMessage(
                                    internalState.seldenixType,
                                    internalState.productName,
                                    internalState.price,
                                    internalState.period,
                                    internalState.differentRecurringPrice,
                                    internalState.condition,
                                    internalState.noBrowser
                                ),
                                screenStateResolver.cardInfoMapper.map(internalState.card)
                            )
                        }
                        screenState.l(dialogState)

                        val asset = internalState.assetData
                        val analyticsData = internalState.analyticsData

                        // ADD_TO_CART is sent only when analytics.analytics is non-null; onDismiss
                        // sends the matching REMOVE_FROM_CART when a card dialog is closed.
                        analytics.analytics?.trackWithBundle(
                            AnalyticsEvent.ADD_TO_CART,
                            analytics.buildBundle(
                                AnalyticsParam.ITEMS to analytics.buildAssetBundle(asset, analyticsData)
                            )
                        )

                        analyticsScreenName = "Poster Buy"
                        analytics.trackPosterShown(
                            "Poster Buy",
                            dialogState.message.toString(),
                            asset,
                            analyticsData.options
                        )
                    }
                }
            }
            is SeldenixStateUseCase.SeldenixState.Invalid -> {
                // Invalid states only log their message and end in SeldenixEvent.Error;
                // internalState, screenState and loadingEvents are left untouched here.
                val error = state.message
                val logger = Timber.Forest
                logger.s("DefaultSeldenixViewModel")
                logger.d(error)
                navigationEvents.l(SeldenixEvent.Error)
            }
        }
    }

    override fun onBackPressed() {
        // While a credit-card purchase runs, back is ignored; otherwise loading ends, and a
        // DefaultState passes true as the second InteractionState argument.
        if (!purchasing) {
            when (internalState) {
                is SeldenixState.DefaultState -> loadingEvents.l(InteractionState(false, true))
                else -> loadingEvents.l(InteractionState(false))
            }
        }
    }

    override fun onEmailEntered(pin: String) {
        // When screenState.d() is non-null, the entry goes to onLinkClicked as its s argument;
        // when it is null, only a DefaultState that allows a browser opens its link, and with no
        // PIN check.
        if (screenState.d() != null) {
            onLinkClicked(pin)
        } else {
            (this.internalState as? SeldenixState.DefaultState)?.apply {
                if (!this.noBrowser) {
                    navigateToLink(this.link, pinRequired = false)
                }
            }
        }
    }

    override fun onCardSelected(seldenixMetadata: SeldenixMetadata, myTvPrices: Boolean) {
        // The card background is kept for the login screen before loading starts.
        priceInfo.l(seldenixMetadata.backgroundImageSource)
        loadingEvents.l(InteractionState(true))
        // AVOD assets skip the session and token calls and yield an Invalid state at once, which
        // handleState logs and turns into SeldenixEvent.Error.
        val data: Single<SeldenixStateUseCase.SeldenixState> = if (seldenixMetadata.assetType == AssetType.fromName("AVOD")) {
            Single.just<SeldenixStateUseCase.SeldenixState>(
                SeldenixStateUseCase.SeldenixState.Invalid("Seldenix for AssetType.AVOD is not allowed")
            )
        } else {
            // The user and the loaded prices are combined before the state is built
            val userWithPrices = stateUseCase.sessionManager.observeState().firstOrError()
                .o(rxSingle { stateUseCase.authApi.fetchToken().orEmpty() }, UserPricesZipper)
            // The unchecked cast lets SeldenixSessionMapper serve as the flatMap function over the
            // zipped value, and results then move to the Android main thread before handleState
            // runs.
            @Suppress("UNCHECKED_CAST")
            userWithPrices.flatMap(SeldenixSessionMapper(seldenixMetadata, myTvPrices, stateUseCase) as io.reactivex.rxjava3.functions.Function<Any, Single<SeldenixStateUseCase.SeldenixState>>)
                .observeOn(AndroidSchedulers.mainThread())
        }
        // Errors are logged, stop loading and report an error, without calling handleState.
        val observer = ConsumerSingleObserver<SeldenixStateUseCase.SeldenixState>(
            this::handleState,
            {
                Timber.d(it)
                loadingEvents.l(InteractionState(false))
                navigationEvents.l(SeldenixEvent.Error)
            }
        )
        data.a(observer)
        disposables.b(observer)
    }

    override fun onPhoneEntered(s: String) {
        (this.internalState as? SeldenixState.LandingState)?.apply {
            // The !! makes a set dialog a precondition, because a null value throws
            // NullPointerException before anything is tracked; s is recorded as the clicked label
            // and then passed on as the selection.
            analytics.trackButtonClicked(
                this@SeldenixViewModel.analyticsScreenName,
                this@SeldenixViewModel.screenState.d()!!.message.toString(),
                s,
                this.assetData,
                this.actions.joinToString { it.accessType }
            )

            // Logged-in users get the action resolved at once by selectAction, with handleState
            // for the new state and errors only logged; other users go to login first, and
            // showPinPrompt keeps s for onRetryPayment.
            if (this.isLoggedIn) {
                loadingEvents.l(InteractionState(true))
                val observer = ConsumerSingleObserver<SeldenixStateUseCase.SeldenixState>(
                    this@SeldenixViewModel::handleState,
                    { Timber.d(it) }
                )
                stateUseCase.selectAction(this, s).a(observer)
                disposables.b(observer)
            } else {
                showPinPrompt(s)
            }
        }
    }

    override fun onLinkClicked(s: String?) {
        val state = screenState.d() ?: return
        // A Card dialog is built only from a PurchaseState, so the cast holds; if the two ever
        // disagree, it throws ClassCastException.
        if (state is DialogState.Card) {
            val seldenixState = this.internalState as SeldenixState.PurchaseState
            loadingEvents.l(InteractionState(true))

            val data = seldenixState.purchaseData
            // A null s with pinRequired asks for the PIN first; onEmailEntered forwards its
            // argument here while a dialog is present, which gives a second pass with s set.
            if (data.pinRequired && s == null) {
                navigationEvents.l(SeldenixEvent.PinRequired)
            } else {
                // Set before the request, so back is ignored until setLoadingState or onError
                // clears it.
                purchasing = true
                disposables.b(
                    purchaseUseCase.productsService.purchaseCreditCard(
                        userId = data.userId,
                        productId = data.productId,
                        periodId = data.periodId.name.lowercase(Locale.ROOT),
                        addOns = data.addOns,
                        assetId = data.assetId,
                        pinCode = s
                    ).e(purchaseUseCase::onPurchaseCompleted)
                        .g(PurchaseResultMapper)
                        .observeOn(AndroidSchedulers.mainThread())
                        .l(
                            this::setLoadingState,
                            this::onError
                        )
                )
            }
        } else if (state is DialogState.Offer && !this.internalState.isNoBrowser) {
            // Offer dialogs are built only in showSeldenixOffer from a DefaultState, so the cast
            // holds; a non-null s skips the PIN request even when pinCodeRequired is set.
            val link = state.seldenixLink
            val internalState = this.internalState as SeldenixState.DefaultState
            navigateToLink(link, internalState.pinCodeRequired && s == null)
        } else {
            // Any other case, such as a WithActions dialog or an Offer whose state has no browser,
            // ends in SeldenixEvent.Error.
            navigationEvents.l(SeldenixEvent.Error)
        }
    }

    override fun onDismiss() {
        if (screenState.d() is DialogState.Card) {
            (internalState as? SeldenixState.PurchaseState)?.apply {
                analytics.analytics?.trackWithBundle(
                    AnalyticsEvent.REMOVE_FROM_CART,
                    analytics.buildBundle(
                        AnalyticsParam.ITEMS to analytics.buildAssetBundle(assetData, analyticsData)
                    )
                )
            }
        }
        // An open dialog logs a "Close" click; options are sent only for a PurchaseState and are
        // null otherwise.
        screenState.d()?.let { state ->
            analytics.trackButtonClicked(
                analyticsScreenName,
                state.message.toString(),
                "Close",
                internalState.assetData,
                (internalState as? SeldenixState.PurchaseState)?.analyticsData?.options
            )
        }
    }

    override fun onCodeEntered(s: String) {
        // Links marked for web purchase open the seldenix link, others are not handled here
        if (s.contains("#all_web_purchase")) {
            val seldenixState = internalState
            if (seldenixState is SeldenixState.DefaultState) {
                navigateToLink(seldenixState.link, seldenixState.pinCodeRequired)
            } else if (seldenixState is SeldenixState.PurchaseState) {
                navigateToLink(seldenixState.link, seldenixState.pinCodeRequired)
            } else {
                val logger = Timber.Forest
                logger.s("DefaultSeldenixViewModel")
                logger.d("userLinkClick with an internalState $seldenixState that don't have seldenixLink")
            }
        } else {
            navigationEvents.l(SeldenixEvent.Unknown)
        }
    }

    override fun onRetryPayment() {
        (this.internalState as? SeldenixState.LandingState)?.apply {
            loadingEvents.l(InteractionState(true))
            disposables.b(
                stateUseCase.selectAction(this, pendingPin).l(
                    this@SeldenixViewModel::handleState,
                    { Timber.d(it) }
                )
            )
        }
    }

    private fun showPinPrompt(s: String?) {
        pendingPin = s
        // The login screen shows the asset name as its reason, plus the card background, or
        // ImageSource.NoImage if no card was selected yet.
        val metadata = LoginMetadata(
            reasonMessage = internalState.assetName,
            backgroundImageSource = priceInfo.d() ?: ImageSource.NoImage
        )
        navigationEvents.l(SeldenixEvent.Login(metadata))
    }

    private fun navigateToLink(s: String, pinRequired: Boolean) {
        // A required PIN replaces the link with a PinRequired event and the link is not kept, so
        // it opens only on a later pass, such as onLinkClicked with a PIN or onEmailEntered with
        // no dialog.
        if (pinRequired) {
            navigationEvents.l(SeldenixEvent.PinRequired)
        } else {
            navigationEvents.l(SeldenixEvent.WebLink(s))
        }
    }

    private fun showSeldenixOffer(internalState: SeldenixState.DefaultState, linkError: Boolean) {
        // A dialog is built only for a link error or for a state without a browser; otherwise the
        // link opens at once, subject to pinCodeRequired.
        if (linkError || internalState.noBrowser) {
            val titleFormatter = screenStateResolver.titleFormatter
            // The error title uses the same bold, 1.6 times styling as the landing title.
            val title: CharSequence = if (linkError) {
                SpannableStringBuilder(titleFormatter.strings.getString(R.string.seldenix_oneclick_title_error))
                    .apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(RelativeSizeSpan(1.6f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
            } else {
                val assetName = internalState.assetName
                when (internalState.seldenixType) {
                    // SVOD titles come from HTML string resources filled with the asset name,
                    // using the subscribed variant when subscribed is true; only the title is
                    // scaled to 1.6 times, then come a blank line and the unscaled message.
                    SeldenixType.SVOD -> {
                        val builder = SpannableStringBuilder()
                        val titleHtml = titleFormatter.strings.getString(
                            if (internalState.subscribed) R.string.seldenix_svod_subscribed_user_title_tv
                            else R.string.seldenix_svod_title_tv,
                            assetName
                        )
                        // FROM_HTML_MODE_LEGACY exists only from API 24; older devices use the
                        // one-argument Html.fromHtml, which parses the same way.
                        val titleText: Spanned = if (Build.VERSION.SDK_INT >= 24) {
                            Html.fromHtml(titleHtml, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(titleHtml)
                        }
                        val sizedTitle = SpannableString(titleText)
                        sizedTitle.setSpan(RelativeSizeSpan(1.6f), 0, sizedTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(sizedTitle)
                        builder.append('\n')
                        builder.append('\n')
                        val messageHtml = titleFormatter.strings.getString(R.string.seldenix_message_tv, assetName)
                        val messageText: Spanned = if (Build.VERSION.SDK_INT >= 24) {
                            Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(messageHtml)
                        }
                        builder.append(messageText)
                        builder
                    }
                    // The two TVOD titles differ only in the flag passed to buildOfferTitle: false
                    // for DTR and true for EST.
                    SeldenixType.TVOD_DTR -> titleFormatter.buildOfferTitle(assetName, false)
                    SeldenixType.TVOD_EST -> titleFormatter.buildOfferTitle(assetName, true)
                }
            }

            val buttonStrings = screenStateResolver.confirmButtonFormatter.strings
            // With a browser, the accept text depends on SVOD versus TVOD; without one, a single
            // generic accept text is used.
            val buttonText = if (!internalState.noBrowser) {
                buttonStrings.getString(
                    if (internalState.seldenixType == SeldenixType.SVOD) R.string.seldenix_button_svod_accept
                    else R.string.seldenix_button_tvod_accept
                )
            } else {
                buttonStrings.getString(R.string.seldenix_button_accept)
            }

            // The Offer keeps the link so that onLinkClicked can open it later.
            val dialogState = DialogState.Offer(title, buttonText, "", internalState.link)
            screenState.l(dialogState)

            // Each type gets its own screen name, which later button and close tracking reuse;
            // error dialogs are not tracked and leave the previous name in place.
            if (!linkError) {
                analyticsScreenName = when (internalState.seldenixType) {
                    SeldenixType.SVOD -> "Change Product Not Available"
                    SeldenixType.TVOD_DTR -> "TVOD - Rent Not Available"
                    SeldenixType.TVOD_EST -> "TVOD - Buy Not Available"
                }
                analytics.trackPosterShown(
                    analyticsScreenName,
                    dialogState.message.toString(),
                    internalState.assetData,
                    null
                )
            }
        } else {
            navigateToLink(internalState.link, internalState.pinCodeRequired)
        }
    }

    /** The purchase's answer: loading stops, and a placed order finishes the flow. */
    private fun setLoadingState(state: InteractionState) {
        // Clearing purchasing lets onBackPressed respond again, and the InteractionState is passed
        // on as received.
        purchasing = false
        loadingEvents.l(state)
    }

    /**
     * The purchase failed (the service declined the payment, or could not be reached): loading
     * stops, back works again, and the screen shows the error.
     */
    private fun onError(error: Throwable) {
        Timber.d(error)
        purchasing = false
        loadingEvents.l(InteractionState(false))
        navigationEvents.l(SeldenixEvent.Error)
    }
}
