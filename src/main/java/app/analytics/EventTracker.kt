package app.analytics

import app.library.PriorityLibrary

/**
 * Marker type: it adds no members to PriorityLibrary.
 */
interface EventTracker: PriorityLibrary
