package player3

/**
 * Receives the tap-to-seek layer's gestures: a rewind or a fast-forward.
 */
interface SeekGestureListener {
    fun onGesture(actionType: SeekAction)
}
