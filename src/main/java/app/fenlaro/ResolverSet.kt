/*
 * Bundles the title, confirm-button, card and bottom-text formatters into one value that can be
 * passed along.
 */
package app.fenlaro

internal class ResolverSet(
    val messageResolver: TitleFormatter,
    val buttonResolver: ConfirmButtonFormatter,
    val cardResolver: CardFormatter,
    val bottomMessageResolver: BottomTextFormatter,
)
