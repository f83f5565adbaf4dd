/*
 * Seeks on each new lifetime: straight to it when no delay is set, otherwise to the part of the
 * delay still left.
 */
package playback2

class LifetimeUpdater(
    private val source: SingleAssetSource,
    private val delayBeforeResumeMillis: Long
) : (Long) -> Unit {
    override fun invoke(newLifetime: Long) {
        if (delayBeforeResumeMillis == 0L) source.seek(newLifetime)
        else if (delayBeforeResumeMillis > newLifetime) {
            source.seek(delayBeforeResumeMillis - newLifetime)
        }
    }
}
