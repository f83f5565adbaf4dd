/*
 * Marker symbols for semaphore cell states, plus segment size and spin limits.
 */
package app.semaphore

import coroutines.systemProp
import io.Symbol

internal val PERMIT: Symbol = Symbol("PERMIT")
internal val TAKEN: Symbol = Symbol("TAKEN")
internal val BROKEN: Symbol = Symbol("BROKEN")
internal val CANCELLED: Symbol = Symbol("CANCELLED")

/**
 * Read via systemProp, with defaults 16 and 100.
 */
internal val SEGMENT_SIZE: Int = systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)
internal val MAX_SPIN_CYCLES: Int = systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100)
