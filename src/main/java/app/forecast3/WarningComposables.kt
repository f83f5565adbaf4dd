/*
 * Supplies a ready-made lazy-list item that shows a spinner while content loads, so callers can
 * drop it into a list.
 */
package app.forecast3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object WarningComposables {
    // Loading placeholder item for a lazy list
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(400.dp)) {
            // The box is full width and a fixed 400dp tall, and aligning to its center keeps the
            // spinner mid-area rather than at the list top.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
