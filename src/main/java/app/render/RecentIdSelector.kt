/*
 * Maps a recent entry to its location id, used as list item key.
 */
package app.render

import app.model.RecentAndLocationEntry

internal object RecentIdSelector : (RecentAndLocationEntry) -> Long {
    override fun invoke(recent: RecentAndLocationEntry): Long {
        return recent.location.id
    }
}
