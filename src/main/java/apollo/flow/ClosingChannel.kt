/*
 * Wraps a Channel and forwards every call to it.
 */
package apollo.flow

import kotlinx.coroutines.channels.Channel

internal class ClosingChannel<E>(
    private val delegate: Channel<E>,
) : Channel<E> by delegate {
    var onClosed: ((Throwable?) -> Unit)? = null

    override fun close(cause: Throwable?): Boolean {
        // onClosed runs with the cause only when this call closed the channel.
        val closed = delegate.close(cause).also { closed -> if (closed) onClosed?.invoke(cause) }
        onClosed = null // the handler runs at most once
        return closed
    }
}
