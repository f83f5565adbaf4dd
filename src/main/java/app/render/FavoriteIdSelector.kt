/*
 * Maps a favorite entry to its location id, used as list item key.
 */
package app.render

import app.model.FavoriteAndLocationEntry

internal object FavoriteIdSelector : (FavoriteAndLocationEntry) -> Long {
    override fun invoke(favorite: FavoriteAndLocationEntry): Long {
        return favorite.location.id
    }
}
