/*
 * Lets code be told when a ResponseType resource starts and when it finishes.
 */
package app.resource

interface ResourceCallback {
    fun onResourceStarted(resource: ResponseType)

    fun onResourceFinished(resource: ResponseType)
}
