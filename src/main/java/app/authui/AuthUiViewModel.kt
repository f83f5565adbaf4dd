package app.authui

import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import app.authui.events.AuthUiEvent
import app.authnavigation.AuthEvent

abstract class AuthUiViewModel : SessionViewModel() {

    /**
     * Plain mutable flag that subclasses and callers set themselves.
     */
    var ready: Boolean = false

    /** The terms screen: the user accepted the terms from its intro. */
    var termsAccepted: Boolean = false
    val isReady get() = ready
    abstract val state: LiveData<AuthEvent>
    abstract val results: LiveData<AuthUiEvent>
    abstract fun setResult(result: AuthUiEvent)
    /**
     * data defaults to null, so callers may pass only the result.
     */
    abstract fun processResult(result: AuthUiEvent, data: Parcelable? = null)

    /** A screen's step back or out (authui.NavigationEvent): handed on as its result. */
    fun navigate(event: AuthUiEvent) = setResult(event)
}
