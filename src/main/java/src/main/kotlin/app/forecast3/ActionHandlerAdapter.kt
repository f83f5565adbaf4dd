/*
 * Wraps a FrontPageAction callback as a function object and forwards each action to it unchanged.
 */
package app.forecast3

import app.frontpage2.FrontPageAction

class ActionHandlerAdapter(
    private val onAction: (FrontPageAction) -> Unit,
) : (FrontPageAction) -> Unit {
    override fun invoke(action: FrontPageAction) = onAction(action)
}
