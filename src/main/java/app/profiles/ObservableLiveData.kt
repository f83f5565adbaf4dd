package app.profiles

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/** A stream's latest value while the LiveData has observers (the profile editor's view model reads its presenter so). */
class ObservableLiveData<T : Any>(private val source: Observable<T>) : LiveData<T>() {
    private var subscription: Disposable? = null

    override fun onActive() {
        subscription = source.subscribe { postValue(it) }
    }

    override fun onInactive() {
        subscription?.dispose()
        subscription = null
    }
}
