/*
 * A location event handler that drops every event it receives.
 */
package app.render

import app.locations.mvi.LocationAction

val DiscardSearchEvent: (LocationAction) -> Unit = {}
