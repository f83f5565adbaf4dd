/*
 * The search screen's icons come in two forms. The three functions wrap an icon in a remembered
 * vector painter, so they must be called from composable code. clearIcon and close stay
 * ImageVectors for calls that take a vector.
 */
package app.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/** The search screen's icons: plain shapes from the material icon set. */
object SearchIcons {
    @Composable
    fun searchIcon(): Painter = rememberVectorPainter(Icons.Filled.Search)

    @Composable
    fun favouriteFilled(): Painter = rememberVectorPainter(Icons.Filled.Favorite)

    @Composable
    fun favouriteOutlined(): Painter = rememberVectorPainter(Icons.Filled.FavoriteBorder)

    val clearIcon = Icons.Filled.Clear
    val close = Icons.Filled.Close
}
