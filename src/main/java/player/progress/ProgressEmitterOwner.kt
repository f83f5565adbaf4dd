package player.progress

/**
 * A view (the seek bar) whose progress updates the timers beside it.
 */
interface ProgressEmitterOwner {
    val progressUpdatesEmitter: ProgressUpdatesEmitter?
}
