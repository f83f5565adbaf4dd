package passwordedit

import androidx.lifecycle.LiveData

import app.analytics3.SessionViewModel
import app.multistream.MultistreamMetadata
import app.garrinia.SeldenixMetadata
import app.util.SingleLiveEvent

/**
 * Contract for the password edit screen. Subclasses supply the rendered state and the one-off
 * events, and get their texts through setStrings.
 */
abstract class PasswordEditState : SessionViewModel() {

    data class MultistreamState(
        val title: CharSequence,
        val message: CharSequence,
        val continueWatching: CharSequence,
        val buttonPlayLocal: CharSequence,
        val buttonSeldenix: CharSequence
    )

    interface PasswordEditStrings {

        val title : CharSequence
        val message : CharSequence
        val continueWatching : CharSequence
        val buttonPlayLocal : CharSequence
        fun formatReplaceTitle(title: String, channel: String, streamer: Boolean) : CharSequence
        val buttonSeldenix : CharSequence
        fun formatValidationError(title: String, channel: String, streamer: Boolean) : CharSequence
        val buttonCancel : CharSequence
        fun formatHint(streamer: String): CharSequence
        val buttonSave : CharSequence

        fun formatMismatch(title: String, channel: String, streamer: Boolean): CharSequence
    }

    /**
     * The event set is sealed, so a when over it can be exhaustive. CompletedEvent and
     * DismissedEvent carry no data and are single shared instances.
     */
    sealed class PasswordEditEvent {
        data class Seldenix(val seldenixMetadata: SeldenixMetadata) : PasswordEditEvent()
        data class WebLink(val link: String) : PasswordEditEvent()
        object CompletedEvent : PasswordEditEvent()
        object DismissedEvent : PasswordEditEvent()
    }

    abstract fun cancel()

    abstract fun submit()

    /**
     * Screen texts come as LiveData, and events come through a separate stream so they stay apart
     * from this state.
     */
    abstract fun state(): LiveData<MultistreamState>
    abstract fun events(): SingleLiveEvent<PasswordEditEvent>
    abstract fun updateAccount(metadata: MultistreamMetadata, positiveAction: Boolean)
    abstract fun setStrings(strings: PasswordEditStrings)
}
