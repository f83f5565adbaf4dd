package app.text

/** This text with each place where [part] stands set in bold. */
fun String.boldSpan(part: String): CharSequence = html.TextUtils.boldSpan(this, part)
