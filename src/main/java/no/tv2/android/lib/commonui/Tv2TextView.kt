/*
 * Turns the URLSpans in a text into clickable spans that report taps to a listener, with an
 * optional custom underline. Both setTextWithLinks overloads and setLinkedText pass their
 * arguments to applyClickableLinks. That method copies the text into a SpannableStringBuilder,
 * replaces each URLSpan with a LinkClickableSpan, and installs LinkMovementMethod so that taps
 * reach those spans. A tap calls onLinkClicked, which by default forwards to onLinkClick, and
 * Listener sends onLinkClick on to openWebView.
 */
package no.tv2.android.lib.commonui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.span.UnderlinedTextSpan
import java.lang.ref.WeakReference

class Tv2TextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    /** A screen that opens a text's links in its web view (the welcome screen's LinkClickListener). */
    interface Listener : LinkClickListener {
        fun openWebView(view: View?, url: String)

        override fun onLinkClick(textView: View?, url: String) = openWebView(textView, url)
    }

    interface LinkClickListener {
        /**
         * The default onLinkClick does nothing, so an implementer must override one of these two
         * methods or every link tap is ignored.
         */
        fun onLinkClicked(widget: View, url: String) = onLinkClick(widget, url)

        /** The screens' other name for onLinkClicked (registration, payment). */
        fun onLinkClick(textView: View?, url: String) {}
    }

    class LinkClickableSpan(
        listener: LinkClickListener,
        private val url: String
    ) : ClickableSpan() {
        // Weak so the span does not keep the listener alive
        private val listenerRef = WeakReference(listener)

        override fun onClick(widget: View) {
            // If the listener has already been garbage collected, the tap does nothing here, but
            // pending input events are still cancelled.
            listenerRef.get()?.onLinkClicked(widget, url)
            // This cancels the click or long-press that the view posted for the same touch, so the
            // tap is handled only by the listener.
            widget.cancelPendingInputEvents()
        }
    }

    /** The consent screen's form: the links underlined in [highlightColor]. */
    fun setTextWithLinks(text: CharSequence, linkClickListener: LinkClickListener, defaultColor: Int, highlightColor: Int) =
        applyClickableLinks(this, text, linkClickListener, highlightColor, null)

    fun setTextWithLinks(
        text: CharSequence,
        linkClickListener: LinkClickListener,
        underlineColor: Int?,
        underlineGapResId: Int?
    ) {
        applyClickableLinks(this, text, linkClickListener, underlineColor, underlineGapResId)
    }

    companion object {
        /** The registration's name for applyClickableLinks. */
        fun setLinkedText(textView: TextView, text: CharSequence, listener: LinkClickListener, underlineColor: Int?, underlineGapResId: Int?) =
            applyClickableLinks(textView, text, listener, underlineColor, underlineGapResId)

        fun applyClickableLinks(
            textView: TextView,
            text: CharSequence,
            linkClickListener: LinkClickListener,
            underlineColor: Int?,
            underlineGapResId: Int?
        ) {
            val spannable = SpannableStringBuilder(text)
            // Replace every URLSpan with a span that reports clicks to the listener
            spannable.getSpans(0, text.length, URLSpan::class.java).forEach { urlSpan ->
                // Skip a leading space inside the link
                val start = spannable.getSpanStart(urlSpan).let {
                    // Only one leading space is skipped: a link " Terms" covering 4..10 becomes
                    // 5..10, while two spaces would leave the second inside the span.
                    if (spannable[it] == ' ') it + 1 else it
                }
                // The URLSpan's end and flags are reused so the new span grows and shrinks the
                // same way when nearby text is edited.
                spannable.setSpan(
                    LinkClickableSpan(linkClickListener, urlSpan.url),
                    start,
                    spannable.getSpanEnd(urlSpan),
                    spannable.getSpanFlags(urlSpan)
                )
                if (underlineColor != null) {
                    // This span is added only when underlineColor is non-null, and it covers the
                    // same range as the clickable span.
                    spannable.setSpan(
                        UnderlinedTextSpan(
                            underlineGapResId ?: underlineColor,
                            underlineColor
                        ),
                        start,
                        spannable.getSpanEnd(urlSpan),
                        spannable.getSpanFlags(urlSpan)
                    )
                }
                // Removing the URLSpan stops it from handling the tap itself, and getSpans
                // returned an array, so removing spans inside this loop is allowed.
                spannable.removeSpan(urlSpan)
            }
            textView.text = spannable
            // Without LinkMovementMethod, the TextView never passes taps to its ClickableSpans.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
