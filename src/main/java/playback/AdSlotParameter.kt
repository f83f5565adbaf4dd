package playback

import app.ads.AdSlot
import executor.ExecutorValueReference

class AdSlotParameter(override val value: AdSlot?) : ExecutorValueReference {
    /**
     * The key is read through a getter that returns the shared KEY companion.
     */
    override val key: ExecutorValueReference.ValueReferenceKey
        get() = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
