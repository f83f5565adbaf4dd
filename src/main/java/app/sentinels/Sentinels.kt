/*
 * Two memberless singleton markers, Placeholder and NoOp, in one namespace.
 */
package app.sentinels

object Sentinels {
    object Placeholder

    object NoOp
}
