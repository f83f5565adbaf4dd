package rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Adds the subscription to the view model's disposables (the sign-in view models' name for add). */
fun CompositeDisposable.addItem(disposable: Disposable): Boolean = add(disposable)
