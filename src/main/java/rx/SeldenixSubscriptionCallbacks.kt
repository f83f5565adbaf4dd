package rx

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/** RxJava's default subscriber callbacks under the names ProfilesActivity (and AuthSessionPresenter) pass them by. */
object SeldenixSubscriptionCallbacks {
    /** Reports an error no one handles as RxJava does (OnErrorNotImplementedException). */
    @JvmField
    val ON_ERROR_MISSING: Consumer<Throwable> = Functions.ON_ERROR_MISSING
    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
    @JvmField
    val EMPTY_CONSUMER: Consumer<in io.reactivex.disposables.Disposable> = Functions.emptyConsumer()
}
