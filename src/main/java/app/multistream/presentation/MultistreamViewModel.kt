/*
 * Turns a multistream lookup into dialog texts, one-shot events and analytics. updateAccount must
 * run first. It stores the metadata and, for each distinct session, fetches the product state from
 * SeldenixRepository. On the main thread it then either dismisses the dialog or builds a
 * MultistreamState from the PasswordEditStrings and records a shown event. submit and cancel read
 * the stored result and the last posted state, record a click, and emit a seldenix, web-link or
 * dismiss event.
 */
package app.multistream.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsParam
import app.multistream.MultistreamMetadata
import app.multistream.presentation.SeldenixRepository.SeldenixResult
import app.garrinia.SeldenixMetadata
import app.util.SingleLiveEvent
import javax.inject.Provider
import logging.AppLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import passwordedit.PasswordEditState
import passwordedit.PasswordEditState.MultistreamState
import passwordedit.PasswordEditState.PasswordEditEvent
import passwordedit.PasswordEditState.PasswordEditStrings

/**
 * Drives the multistream seldenix dialog. state() holds the texts to show, and events() carries
 * one-shot dismiss, seldenix or web-link events.
 */
class MultistreamViewModel(
    private val multistreamStateUseCase: SeldenixRepository,
    private val defaultStringResolverProvider: Provider<MultistreamStringProvider>,
    private val analyticsApi: AnalyticsTracker?
) : PasswordEditState() {

    private val stateLiveData: MutableLiveData<MultistreamState> = MutableLiveData()
    private val eventsLiveData: SingleLiveEvent<PasswordEditEvent> = SingleLiveEvent()

    /**
     * Resolved on first access, which happens when the first state is built. A setStrings call
     * made after that no longer changes the texts, so any override must be set before
     * updateAccount produces a state.
     */
    private val strings: PasswordEditStrings by lazy {
        stringsOverride ?: defaultStringResolverProvider.get()
    }

    private var stringsOverride: PasswordEditStrings? = null

    private lateinit var multistreamMetadata: MultistreamMetadata

    /**
     * Set only when a state is shown. submit and cancel read it, so they throw if called before
     * any state has been shown.
     */
    private lateinit var multiStreamStateResult: SeldenixResult.Success

    private var playable = false

    override fun events(): SingleLiveEvent<PasswordEditEvent> = eventsLiveData

    override fun state(): LiveData<MultistreamState> = stateLiveData

    override fun updateAccount(multistreamMetadata: MultistreamMetadata, playable: Boolean) {
        this.multistreamMetadata = multistreamMetadata
        this.playable = playable

        // distinctUntilChanged skips a repeated equal session, so it does not trigger a second
        // lookup. flatMap runs one lookup for each new session. observeOn moves results to the
        // main thread because LiveData.value may only be set there.
        val disposable = multistreamStateUseCase.sessionRepository.observeSession()
                .distinctUntilChanged()
                .flatMap {
                    multistreamStateUseCase.getMultistreamState(multistreamMetadata)
                            .doOnError { AppLogger.e(it) }
                            .onErrorComplete()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ multistreamState ->
                    if (multistreamState.multistreamState is ProductState.Empty && playable) {
                        // When there is nothing to buy and the asset is playable, the dialog
                        // closes at once. No state, result or shown event is recorded for this
                        // emission.
                        eventsLiveData.value = PasswordEditEvent.DismissedEvent
                    } else {
                        this.multiStreamStateResult = multistreamState

                        // Each ProductState case picks its own title, and playable is passed as
                        // the formatters' subtitle flag. For example, BuyAddOn with price "49"
                        // calls formatMismatch(productName, "49", playable). This when has no else
                        // branch, so a new ProductState case must be added here and in
                        // trackPosterEvent.
                        val title = when (multistreamState.multistreamState) {
                            is ProductState.Idle -> strings.formatHint(multistreamMetadata.assetTitle)
                            is ProductState.Empty -> strings.getTitle()
                            is ProductState.NotSupported -> strings.getButtonSave()
                            is ProductState.BuyAddOn -> {
                                with(multistreamState.multistreamState as ProductState.BuyAddOn) {
                                    strings.formatMismatch(productName, price, playable)
                                }
                            }
                            is ProductState.ChangeProduct -> {
                                with(multistreamState.multistreamState as ProductState.ChangeProduct) {
                                    strings.formatValidationError(productName, productNameDisplayed, playable)
                                }
                            }
                            is ProductState.ChangeProductAndAddOn -> {
                                with(multistreamState.multistreamState as ProductState.ChangeProductAndAddOn) {
                                    strings.formatReplaceTitle(productName, productNameDisplayed, playable)
                                }
                            }
                        }

                        // Only the title and the primary button depend on the state: Empty gets
                        // the play-local label, and every other case gets the save label.
                        stateLiveData.value = MultistreamState(
                                title = title,
                                contentTitle = strings.getMessage(),
                                contentSeldenix = strings.getContinueWatching(),
                                buttonPrimary = if (multistreamState.multistreamState is ProductState.Empty) strings.getButtonPlayLocal() else strings.getButtonSave(),
                                buttonSecondary = strings.getButtonCancel(),
                                upgradeLink = strings.getButtonSeldenix()
                        )

                        // Recorded as POSTER_SHOWN because no click flag is passed.
                        trackPosterEvent(multistreamState.multistreamState, title.toString())
                    }
                }, {
                    // Errors from a state lookup are logged and skipped, so later session changes
                    // still update the state. Errors from the session stream are only logged.
                    AppLogger.e(it)
                })

        // Added to the inherited disposables so it is tracked with the view model's other
        // subscriptions.
        disposables.add(disposable)
    }

    override fun setStrings(strings: PasswordEditStrings) {
        // Takes effect only if strings has not been read yet.
        this.stringsOverride = strings
    }

    override fun submit() {
        // Both the !! and the lateinit result need a state to have been posted first. The click is
        // logged with the Buy label.
        trackPosterEvent(multiStreamStateResult.multistreamState, stateLiveData.value!!.title.toString(), false)

        // Emits an in-app seldenix when a purchase is available, otherwise a web link to the upgrade
        // page.
        if (multiStreamStateResult.purchaseAvailable) {
            // Copies the metadata's asset id, title, background image and multistream value; the
            // remaining arguments are fixed values.
            val seldenixMetadata = with(multistreamMetadata) {
                SeldenixMetadata(
                        assetId,
                        assetTitle,
                        2,
                        false,
                        backgroundImageSource,
                        false,
                        null,
                        multistream,
                        "",
                        emptyList(),
                        null
                )
            }

            eventsLiveData.value = PasswordEditEvent.SeldenixEvent(seldenixMetadata)
        } else {
            // The link comes from the lookup result, not from the upgrade-link string shown in the
            // state.
            eventsLiveData.value = PasswordEditEvent.WebLinkEvent(multiStreamStateResult.upgradeLink)
        }
    }

    override fun cancel() {
        // Cancel is logged with the Play label, and then the dialog is dismissed.
        trackPosterEvent(multiStreamStateResult.multistreamState, stateLiveData.value!!.title.toString(), true)
        eventsLiveData.value = PasswordEditEvent.DismissedEvent
    }

    /**
     * Maps the state to a poster name and sends one analytics event: a null play means the dialog
     * was shown, true means a Play click and false means a Buy click. For example, ChangeProduct
     * with play set to false sends POSTER_CLICK with the name "4 Screens - Change Product" and the
     * button "Buy". When there is no tracker, nothing is sent.
     */
    private fun trackPosterEvent(productState: ProductState, title: String, play: Boolean? = null) {
        val posterName = when (productState) {
            is ProductState.Idle -> "4 Screens - Not Included"
            is ProductState.Empty -> "4 Screens - Already Included"
            is ProductState.NotSupported -> "4 Screens - Not Supported"
            is ProductState.BuyAddOn -> "4 Screens - Buy Addon"
            is ProductState.ChangeProduct -> "4 Screens - Change Product"
            is ProductState.ChangeProductAndAddOn -> "4 Screens - Change Product And Buy AddOn"
        }

        if (play != null) {
            when (play) {
                true -> {
                    analyticsApi?.trackEvent(
                            AnalyticsEvent.POSTER_CLICK,
                            AnalyticsParam.POSTER_NAME to posterName,
                            AnalyticsParam.POSTER_TITLE to title,
                            AnalyticsParam.BUTTON_CLICKED to "Play")
                }
                false -> {
                    analyticsApi?.trackEvent(
                            AnalyticsEvent.POSTER_CLICK,
                            AnalyticsParam.POSTER_NAME to posterName,
                            AnalyticsParam.POSTER_TITLE to title,
                            AnalyticsParam.BUTTON_CLICKED to "Buy")
                }
            }
        } else {
            analyticsApi?.trackEvent(
                    AnalyticsEvent.POSTER_SHOWN,
                    AnalyticsParam.POSTER_NAME to posterName,
                    AnalyticsParam.POSTER_TITLE to title)
        }
    }
}
