package player3

sealed class SeekStep {
	/**
	 * The protected constructor leaves CustomStep as the only subtype here.
	 */
	abstract class TimedSeekStep protected constructor() : SeekStep() {
		data class CustomStep(
				val stepSeconds: Int
		) : TimedSeekStep()
	}

	data class Custom protected constructor(
			val stepSeconds: Int = 0,
			val rewindDrawableRes: Int = 0,
			val fastForwardDrawableRes: Int = 0
	) : SeekStep()

	object DefaultSeekStep : SeekStep()
}
