/*
 * Declares the abstract view model contract for a prompt built on a session view model.
 * Implementations expose their text as MultistreamState LiveData and one-off outcomes as
 * PasswordEditEvent through SingleLiveEvent. They receive their text through setStrings, account
 * data through updateAccount, and user choices through submit and cancel.
 */
package passwordedit

import androidx.lifecycle.LiveData

import app.analytics3.SessionViewModel
import app.multistream.MultistreamMetadata
import app.garrinia.SeldenixMetadata
import app.util.SingleLiveEvent

abstract class PasswordEditState : SessionViewModel() {

    /**
     * Only the five primary constructor values take part in equals, hashCode, copy and toString.
     */
    data class MultistreamState(
        val title: CharSequence,
        val message: CharSequence,
        val continueWatching: CharSequence,
        val buttonPlayLocal: CharSequence,
        val buttonSeldenix: CharSequence
    ) {
        /** The link the upgrade text shows (MultistreamViewModel's state). */
        var upgradeLink: CharSequence = ""

        /**
         * The view model's form, field for field in this class's order: its primary button is the
         * play button (buttonPlayLocal), its secondary the accept (seldenix) button.
         */
        constructor(
            title: CharSequence,
            contentTitle: CharSequence,
            contentSeldenix: CharSequence,
            buttonPrimary: CharSequence,
            buttonSecondary: CharSequence,
            upgradeLink: CharSequence
        ) : this(title, contentTitle, contentSeldenix, buttonPrimary, buttonSecondary) {
            // upgradeLink is set after construction and is not a constructor property, so two
            // states that differ only in their link still compare equal.
            this.upgradeLink = upgradeLink
        }
    }

    /**
     * The format methods build text from a title, a channel and a streamer flag, except
     * formatHint, which takes the streamer as a string.
     */
    interface PasswordEditStrings {

        fun getTitle(): CharSequence
        fun getMessage(): CharSequence
        fun getContinueWatching(): CharSequence
        fun getButtonPlayLocal(): CharSequence
        fun formatReplaceTitle(title: String, channel: String, streamer: Boolean) : CharSequence
        fun getButtonSeldenix(): CharSequence
        fun formatValidationError(title: String, channel: String, streamer: Boolean) : CharSequence
        fun getButtonCancel(): CharSequence
        fun formatHint(streamer: String): CharSequence
        fun getButtonSave(): CharSequence

        fun formatMismatch(title: String, channel: String, streamer: Boolean): CharSequence
    }

    /**
     * Sealed, so a when over an event can list these four cases without an else branch.
     */
    sealed class PasswordEditEvent {
        data class SeldenixEvent(val seldenixMetadata: SeldenixMetadata) : PasswordEditEvent()
        data class WebLinkEvent(val link: String) : PasswordEditEvent()
        object CompletedEvent : PasswordEditEvent()
        object DismissedEvent : PasswordEditEvent()
    }

    abstract fun cancel()

    abstract fun submit()

    abstract fun state(): LiveData<MultistreamState>
    abstract fun events(): SingleLiveEvent<PasswordEditEvent>
    abstract fun updateAccount(metadata: MultistreamMetadata, positiveAction: Boolean)
    abstract fun setStrings(strings: PasswordEditStrings)
}
