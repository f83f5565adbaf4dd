package html

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * Texts of the sign-in screens that carry markup: a string resource formatted with its argument and
 * shown as HTML, and a message with one part in bold.
 */
object TextUtils {
    @JvmStatic
    fun setHtmlText(textView: TextView, @StringRes resId: Int, argument: String?) {
        val html = HtmlCompat.toHtml(SpannableString(textView.context.getText(resId)), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
        textView.text = HtmlCompat.fromHtml(String.format(html, argument.orEmpty()), HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()
    }

    /** text with each place where part stands set in bold. */
    @JvmStatic
    fun boldSpan(text: String, part: String): CharSequence {
        val spannable = SpannableString(text)
        var start = if (part.isEmpty()) -1 else text.indexOf(part)
        while (start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(part, start + part.length)
        }
        return spannable
    }
}
