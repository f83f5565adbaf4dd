/*
 * Callback taking an optional cause that, whatever the cause, including null, removes the given
 * listener from the registry.
 */
package app.coroutines2

import app.registry.Registry

class ListenerRemover(
    private val registry: Registry,
    private val listener: ResultListener,
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        registry.remove(listener)
    }
}
