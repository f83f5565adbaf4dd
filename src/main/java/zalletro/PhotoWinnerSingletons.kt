/*
 * Mirrors PhotoWinnerFallbackSingletons with two lazy-list spinner lambdas, one for a full slot
 * and one for a full-width strip. Both are stored once on the object and shared by every caller.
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
object PhotoWinnerSingletons {

    /**
     * Fills the whole slot and centres the spinner on both axes.
     */
    val itemOneContent: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.Center)
        )
    }

    /**
     * Takes full width and the spinner's natural height, centred horizontally.
     */
    val itemTwoContent: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally)
        )
    }
}
