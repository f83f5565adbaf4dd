/*
 * Semaphore segment that passes id, prev and pointers unchanged to Segment and holds one atomic
 * cell per slot.
 */
package app.semaphore

import io.Segment
import java.util.concurrent.atomic.AtomicReferenceArray

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment<SemaphoreSegment>(id, prev, pointers) {
    /**
     * Sized by SEGMENT_SIZE, like maxSlots, so valid indices run from 0 to SEGMENT_SIZE minus 1.
     */
    val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE)
    override val maxSlots: Int get() = SEGMENT_SIZE

    override fun toString(): String = "SemaphoreSegment[id=${id}, hashCode=${hashCode()}]"
}
