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

    companion object {
        /**
         * processResult with its data left out, in the form the login screen's Java observer calls
         * it (Kotlin's default-argument form: [mask] 2 means no data).
         */
        @JvmStatic
        fun postEvent(viewModel: AuthUiViewModel, result: AuthUiEvent, data: Parcelable?, mask: Int, marker: Any?) =
            viewModel.processResult(result, if (mask and 2 != 0) null else data)
    }
}
