/*
 * Ignores both resource events, for callers that must supply a ResourceCallback.
 */
package app.resource

class NoOpResourceCallback : ResourceCallback {
    override fun onResourceStarted(resource: ResponseType) {}

    override fun onResourceFinished(resource: ResponseType) {}
}
