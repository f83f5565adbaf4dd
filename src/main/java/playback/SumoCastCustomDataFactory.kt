/*
 * Wraps a PinSelectRoute, such as PlaybackDependencies, as an executor value under this class's
 * KEY.
 */
package playback

import app.auth.nav.PinSelectRoute
import executor.ExecutorValueReference

data class SumoCastCustomDataFactory(override val value: PinSelectRoute) : ExecutorValueReference {
    override val key: ExecutorValueReference.ValueReferenceKey = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
