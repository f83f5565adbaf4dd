package app.analytics

import app.library.PriorityLibrary

/**
 * Marker type: it adds no members to PriorityLibrary.
 */
interface EventTracker: PriorityLibrary {
    fun onInstalled()

    // The loader calls unload right after install: the analytics library's onInstalled.
    override fun unload() = onInstalled()
}
