/*
 * Holds two lazy-list item lambdas that each show a CircularProgressIndicator and differ only in
 * how much of the item slot the wrapper claims. Because they are object properties, every caller
 * reuses the same lambda instances.
 */
package zalletro

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Progress indicator items for the lazy list.
object PhotoWinnerFallbackSingletons {

    /**
     * Fills the whole item slot, then shrinks the spinner to its own size, centred on both axes.
     */
    val fallbackItemOneContent: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.Center)
        )
    }

    /**
     * Takes the full width but only the spinner's own height, centring it horizontally.
     */
    val fallbackItemTwoContent: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally)
        )
    }
}
