package app.language

import kotlinx.coroutines.flow.StateFlow
import app.playback.options.BitrateFilter
import app.playback.options.SubtitleFilter

/**
 * Provides observable success and failure results.
 */
interface ResultProvider {

    /**
     * @return the successes
     */
    fun getSuccesses(): StateFlow<SubtitleFilter>

    /**
     * @return the failures
     */
    fun getFailures(): StateFlow<BitrateFilter>
}
