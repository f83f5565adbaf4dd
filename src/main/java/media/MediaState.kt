package media

import kotlin.time.Duration

/**
 * The state of the media a source plays: how far the item is from where it should be, if known.
 */
interface MediaState {
    fun deltaDuration(): Duration?
}
