package executor

/**
 * The complete product of a process chain: the data a player plays.
 */
data class ExecutorResult(val playbackData: app.playback2.PlaybackData) : ExecutorReference {
    override val key: ExecutorReference.Key = KEY

    companion object KEY : ExecutorReference.ExecutorReferenceKey
}
