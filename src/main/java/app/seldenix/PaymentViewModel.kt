/*
 * Defines the contract between a payment screen and its logic. The screen reports user input
 * through the on- methods, and subclasses answer through the observable dialog and banner and
 * through the cards and paymentOptions events. DialogState describes what the dialog shows,
 * InteractionState carries the loading and finished flags, and SeldenixEvent names the outcomes
 * and navigations the screen reacts to. The nested types are value holders with hand-written
 * equals, hashCode and toString, so two instances with equal fields compare equal.
 */
package app.seldenix

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import app.background.ImageSource
import app.login.model.LoginMetadata
import app.garrinia.SeldenixAction
import app.garrinia.SeldenixMetadata
import app.util.SingleLiveEvent

abstract class PaymentViewModel : SessionViewModel() {

  abstract fun onCardSelected(
    metadata: SeldenixMetadata,
    isCreditSwapButtonsFlow: Boolean,
  )

  abstract fun onRetryPayment()
  abstract fun onCodeEntered(code: String)
  abstract fun onPhoneEntered(phone: String)
  abstract fun onEmailEntered(email: String)
  abstract fun onLinkClicked(link: String?)
  abstract fun onBackPressed()
  abstract fun onDismiss()

  /**
   * The type admits null, so every observer of the dialog must handle a null value as well as each
   * DialogState subclass.
   */
  abstract val dialog: LiveData<DialogState?>
  abstract val banner: LiveData<ImageSource>
  abstract val cards: SingleLiveEvent<InteractionState>
  abstract val paymentOptions: SingleLiveEvent<SeldenixEvent>

  /**
   * Holds card details that are compared field by field. Because expiration is a CharSequence, its
   * equality rests on that object's own equals, which for a String compares content.
   */
  class CardInfo(
    val type: String?,
    val number: String,
    val expiration: CharSequence?
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CardInfo) return false
      if (type != other.type) return false
      if (number != other.number) return false
      if (expiration != other.expiration) return false
      return true
    }

    override fun hashCode(): Int {
      // Kotlin's hashCode on a nullable value returns 0 for null, so a card with no type or
      // expiration still hashes without throwing. Fields are folded in declaration order with the
      // factor 31.
      var result = type.hashCode()
      result = 31 * result + number.hashCode()
      result = 31 * result + expiration.hashCode()
      return result
    }

    override fun toString(): String {
      return "Card(type=$type, number=$number, expiration=$expiration)"
    }
  }

  /**
   * Both flags default to false, so InteractionState() with no arguments is the idle state.
   */
  class InteractionState(
    val loading: Boolean = false, val flowFinished: Boolean = false
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is InteractionState) return false
      if (loading != other.loading) return false
      if (flowFinished != other.flowFinished) return false
      return true
    }

    override fun hashCode(): Int {
      // Each Boolean maps to 1 or 0 and the two combine as 31 times loading plus flowFinished.
      // Loading only gives 31, finished only gives 1, both give 32 and neither gives 0, so all
      // four states hash differently.
      var result = if (loading) 1 else 0
      result = 31 * result + (if (flowFinished) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "InteractionState(loading=$loading, flowFinished=$flowFinished)"
    }
  }

  /**
   * The object members are singletons that compare by identity. Login and WebLink carry a value
   * and compare equal when that value is equal.
   */
  abstract class SeldenixEvent {
    object Retry : SeldenixEvent()

    class Login(val loginMetadata: LoginMetadata?) : SeldenixEvent() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Login) return false
        if (loginMetadata != other.loginMetadata) return false
        return true
      }

      override fun hashCode(): Int {
        // A null loginMetadata hashes to 0, which matches equals: two Login events with null
        // metadata are equal and share a hash.
        return loginMetadata.hashCode()
      }

      override fun toString(): String {
        return "Login(loginMetadata=$loginMetadata)"
      }
    }

    object Closed : SeldenixEvent()
    object Completed : SeldenixEvent()
    object Back : SeldenixEvent()

    /** The purchase (or the product's lookup) failed: a declined payment, an unknown answer. */
    object Error : SeldenixEvent()

    /** A link of the offer that the screen does not handle. */
    object Unknown : SeldenixEvent()

    /** The purchase, or the link, needs the parental PIN first. */
    object PinRequired : SeldenixEvent()

    class WebLink(val link: String) : SeldenixEvent() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebLink) return false
        if (link != other.link) return false
        return true
      }

      override fun hashCode(): Int {
        return link.hashCode()
      }

      override fun toString(): String {
        return "WebLink(link=$link)"
      }
    }
  }

  /**
   * Gives every dialog the same three text fields. Each subclass sets its own nullability: Offer
   * and Card require buttonText, while WithActions requires bottomMessage and allows buttonText to
   * be null.
   */
  abstract class DialogState {
    abstract val message: CharSequence?
    abstract val buttonText: String?
    abstract val bottomMessage: CharSequence?

    class Offer(
      override val message: CharSequence?,
      override val buttonText: String,
      override val bottomMessage: CharSequence?,
      val seldenixLink: String
    ) : DialogState() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Offer) return false
        if (message != other.message) return false
        if (buttonText != other.buttonText) return false
        if (bottomMessage != other.bottomMessage) return false
        if (seldenixLink != other.seldenixLink) return false
        return true
      }

      override fun hashCode(): Int {
        // Every field that equals checks feeds into the hash, and the nullable texts contribute 0
        // when absent. This keeps equal offers on equal hashes.
        var result = message.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + bottomMessage.hashCode()
        result = 31 * result + seldenixLink.hashCode()
        return result
      }

      override fun toString(): String {
        return "Default(message=$message, buttonText=$buttonText, bottomMessage=$bottomMessage, seldenixLink=$seldenixLink)"
      }
    }

    class WithActions(
      override val message: CharSequence?,
      override val buttonText: String?,
      override val bottomMessage: CharSequence,
      val actions: List<SeldenixAction>
    ) : DialogState() {

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithActions) return false
        if (message != other.message) return false
        if (buttonText != other.buttonText) return false
        if (bottomMessage != other.bottomMessage) return false
        // Because actions is a List, equality needs the same actions in the same order, each
        // compared by its own equals.
        if (actions != other.actions) return false
        return true
      }

      override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + bottomMessage.hashCode()
        result = 31 * result + actions.hashCode()
        return result
      }

      override fun toString(): String {
        return "Landing(message=$message, buttonText=$buttonText, bottomMessage=$bottomMessage, actions=$actions)"
      }
    }

    /**
     * The card may be null, and equals and hashCode accept that: two Card dialogs without card
     * info and with equal texts compare equal.
     */
    class Card(
      override val message: CharSequence?,
      override val buttonText: String,
      override val bottomMessage: CharSequence?,
      val card: CardInfo?
    ) : DialogState() {

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Card) return false
        if (message != other.message) return false
        if (buttonText != other.buttonText) return false
        if (bottomMessage != other.bottomMessage) return false
        if (card != other.card) return false
        return true
      }

      override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + bottomMessage.hashCode()
        // Delegates to CardInfo.hashCode, so the card's type, number and expiration all shape this
        // hash, or 0 when card is null.
        result = 31 * result + card.hashCode()
        return result
      }

      override fun toString(): String {
        return "PurchaseConfirm(message=$message, buttonText=$buttonText, bottomMessage=$bottomMessage, card=$card)"
      }
    }
  }
}
