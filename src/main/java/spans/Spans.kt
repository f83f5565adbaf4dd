package spans

import html.TextUtils

/** The text with each place where part stands in bold (html.TextUtils.boldSpan as an extension). */
fun String.boldSpan(part: String): CharSequence = TextUtils.boldSpan(this, part)
