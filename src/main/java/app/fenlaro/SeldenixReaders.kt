package app.fenlaro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.seldenix.PaymentViewModel
import app.seldenix.SeldenixUriFormatter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import no.tv2.android.lib.data.sumo.products.dto.CreditCard

/*
 * The purchase screen's names for members that stand under other names: LiveData's and RxJava's
 * members under their obfuscated names, and the formatters' members under the view model's.
 */

/** MutableLiveData.setValue. */
internal fun <T> MutableLiveData<T>.l(value: T) = setValue(value)

/** LiveData.getValue. */
internal fun <T> LiveData<T>.d(): T? = value

/** CompositeDisposable.add. */
internal fun CompositeDisposable.b(disposable: Disposable) = add(disposable)

/** Single.map. */
internal fun <T : Any, R : Any> Single<T>.i(mapper: Function<in T, out R>): Single<R> = map(mapper)

/** Single.zipWith. */
internal fun <T : Any, U : Any, R : Any> Single<T>.o(other: SingleSource<out U>, zipper: BiFunction<in T, in U, out R>): Single<R> =
    zipWith(other, zipper)

internal val ResolverSet.titleFormatter get() = messageResolver
internal val ResolverSet.confirmButtonFormatter get() = buttonResolver
internal val ResolverSet.cardInfoMapper get() = cardResolver
internal val ResolverSet.bottomMessageFormatter get() = bottomMessageResolver

internal val TitleFormatter.strings get() = stringProviderApi
internal val ConfirmButtonFormatter.strings get() = stringProviderApi

/** The offer's title for a rental, or for a purchase to keep (est). */
internal fun TitleFormatter.buildOfferTitle(assetTitle: String?, est: Boolean) = buildTitle(assetTitle, est)

/** The user's stored card, none when the user has no card (the screen then shows none). */
internal fun CardFormatter.map(card: CreditCard?): PaymentViewModel.CardInfo? = card?.let { formatCard(it) }

/** The confirm text under the button; noBrowser is a TV's screen. */
internal fun BottomTextFormatter.buildMessage(
    assetType: SeldenixAssetType,
    productName: String,
    price: String,
    period: String,
    differentRecurringPrice: String?,
    condition: String?,
    noBrowser: Boolean,
) = buildBottomText(assetType, productName, price, period, condition, differentRecurringPrice, noBrowser)

/** The purchase site's link for the asset (with the user's token, when given). */
internal suspend fun SeldenixUriFormatter.formatUrlSuspendable(
    assetId: Long,
    accessType: String?,
    token: String? = null,
    noBrowser: Boolean = false,
) = formatLink(assetId = assetId, accessType = accessType, accessToken = token, fromQrCode = noBrowser)

/** Single.subscribe with an observer. */
internal fun <T : Any> Single<T>.a(observer: io.reactivex.rxjava3.core.SingleObserver<in T>) = subscribe(observer)

/** Single.doOnSuccess. */
internal fun <T : Any> Single<T>.e(onSuccess: io.reactivex.rxjava3.functions.Consumer<in T>): Single<T> = doOnSuccess(onSuccess)

/** Single.map. */
internal fun <T : Any, R : Any> Single<T>.g(mapper: Function<in T, out R>): Single<R> = map(mapper)

/** Single.subscribe with the success and error consumers. */
internal fun <T : Any> Single<T>.l(
    onSuccess: io.reactivex.rxjava3.functions.Consumer<in T>,
    onError: io.reactivex.rxjava3.functions.Consumer<in Throwable>,
): Disposable = subscribe(onSuccess, onError)

/** Timber's tag for the next log call. */
internal fun timber.log.Timber.Forest.s(tag: String) = tag(tag)

/** The view model's name for a poster's button click. */
internal fun SeldenixAnalytics.trackButtonClicked(
    posterName: String, posterTitle: String, buttonClicked: String?, assetData: AssetData, options: String?,
) = trackPosterClick(posterName, posterTitle, buttonClicked, assetData, options)

/** An analytics parameter's name. */
internal val analytics.ParamInfo.param: String get() = getParam()

/** The brand the purchase's analytics name: the app's. */
internal fun profile.state.SessionInfo.brand(): String = appName
