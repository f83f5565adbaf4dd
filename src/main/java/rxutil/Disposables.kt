package rxutil

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Keeps [disposable] with the view model's others, disposed when it is cleared. */
fun CompositeDisposable.addItem(disposable: Disposable): Boolean = add(disposable)
