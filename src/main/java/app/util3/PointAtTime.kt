/*
 * Pairs a point with a time and gives them value equality: two instances are equal when both
 * fields are equal, and the hash is built from both.
 */
package app.util3

/**
 * A [point] paired with the [time] it belongs to.
 */
    class PointAtTime(val point: c1.c_2, val time: Long) {

        override fun toString(): String {
            return "PointAtTime(point=$point, time=$time)"
        }

        override fun hashCode(): Int {
            var result = point.hashCode()
            // Folds the 64-bit time into an int by xoring its two halves. For example, time
            // 0x100000001 gives 1 xor 1, so the time adds 0 to the hash.
            result = 31 * result + (time xor (time ushr 32)).toInt()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is PointAtTime) return false

            if (point != other.point) return false
            if (time != other.time) return false
            return true
        }

    }
