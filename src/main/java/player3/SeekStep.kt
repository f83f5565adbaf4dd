/*
 * Seek step choices: a timed step holding only seconds, a custom step adding rewind and
 * fast-forward drawable ids, and one shared default object.
 */
package player3

sealed class SeekStep {
	sealed class TimedSeekStep : SeekStep() {
		data class CustomTimedSeekStep(
				val stepSeconds: Int
		) : TimedSeekStep()
	}

	/**
	 * The constructor is protected, and every argument defaults to zero.
	 */
	data class CustomSeekStep protected constructor(
			val stepSeconds: Int = 0,
			val rewindDrawableRes: Int = 0,
			val fastForwardDrawableRes: Int = 0
	) : SeekStep()

	object DefaultSeekStep : SeekStep() {
		// Java-style callers name the one instance so.
		val instance get() = this
	}
}
