package playback

import app.ads.AdSlot
import executor.ExecutorValueReference

class AdSlotParameter(override val value: AdSlot) : ExecutorValueReference {
    /**
     * The key is read through a getter that returns the shared AdSlotKey companion.
     */
    override val key: ExecutorValueReference.ValueReferenceKey
        get() = AdSlotKey

    companion object AdSlotKey : ExecutorValueReference.ValueReferenceKey
}
