/*
 * Contract for a store typed by a State subtype: reading state, dispatching events, exposing
 * effects.
 */
package app.store

import event.Event

interface Store<D : Store.State> {

    interface State

    class Payload(val values: Map<String, Any?>)

    fun state(): StateHandler<D>
    fun dispatch(event: Event, change: Change)
    fun effects(): Field

}
