/*
 * Maps a CreditCard DTO into PaymentViewModel.CardInfo for display. The card type becomes a fixed
 * brand label and the card number passes through unchanged. The expiration becomes a bold title
 * line followed by the date as month and two-digit year.
 */
package app.fenlaro

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.seldenix.PaymentViewModel
import dk.tallazo.android.stormgeo.R
import java.time.format.DateTimeFormatter
import no.tv2.android.lib.data.sumo.products.dto.CardType
import no.tv2.android.lib.data.sumo.products.dto.CreditCard
import strings.StringProvider

internal class CardFormatter(private val stringProviderApi: StringProvider) {

    /**
     * Built once and reused; a card expiring in March 2027 formats as "03/27".
     */
    private val expirationFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/yy")

    fun formatCard(card: CreditCard) = PaymentViewModel.CardInfo(
        type = when (card.cardType) {
            CardType.VISA -> "Visa"
            CardType.MASTERCARD -> "Mastercard"
            CardType.MAESTRO -> "Maestro"
            CardType.AMERICAN_EXPRESS -> "American Express"
            CardType.DISCOVER_CARD -> "Discover Card"
            CardType.DINERS_CLUB -> "Diners Club"
            // The when is an exhaustive expression, so a new CardType value will not compile until
            // it gets a label here.
            CardType.UNKNOWN -> ""
        },
        number = card.card,
        expiration = SpannableStringBuilder(stringProviderApi.getString(R.string.seldenix_oneclick_card_expiration_title)).apply {
            // The bold span is set before appending, so it ends at the title; the newline and date
            // added after it stay unbolded.
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append('\n')
            append(card.expiration.format(expirationFormatter))
        }
    )
}
