package app.language

import kotlinx.coroutines.flow.StateFlow as l1_2
import app.playback.options.BitrateFilter
import app.playback.options.SubtitleFilter

/**
 * Provides observable success and failure results.
 */
interface ResultProvider {

    /**
     * @return the successes
     */
    fun getSuccesses(): l1_2<SubtitleFilter>

    /**
     * @return the failures
     */
    fun getFailures(): l1_2<BitrateFilter>
}
