package playback2

/**
 * Once the live window's start time is known, seeks [source] to [startPosition] (a time in the
 * same clock) within that window.
 */
internal class LiveWindowListenerImpl(
    private val source: SingleAssetSource,
    private val startPosition: Long
) : (Long) -> Unit {
    override fun invoke(windowStartTime: Long) {
        source.seek(startPosition - windowStartTime)
    }
}
