/*
 * Ad slot holding cq, stream and streamAd strings, a cq fallback and a dur, with field-by-field
 * data-class equality.
 */
package app.ads

data class KantarStaticSlot(
        val cq: String,
        val stream: String,
        val dur: Long,
        val cqFallback: String,
        val streamAd: String

) : AdSlot
