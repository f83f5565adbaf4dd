/*
 * Wraps one Clock instance and adds no behaviour of its own.
 */
package sumo.mappers

import time.Clock

class ClockHolder(val clock: Clock)
