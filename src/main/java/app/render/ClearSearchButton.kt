/*
 * Shows a clear icon button only while the query has non-whitespace text; tapping runs a
 * ClearSearchAction built from onClick.
 */
package app.render

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.locations.mvi.LocationAction

@Composable
fun ClearSearchButton(query: String, onClick: (LocationAction) -> Unit) {
    if (!query.isBlank()) {
        // Keyed on onClick, so recompositions reuse one handler until the callback changes.
        val onClear: () -> Unit = remember(onClick) { ClearSearchAction(onClick) }
        IconButton(
                onClick = onClear,
                content = SearchComposables.clearIconLambda
        )
    }
}
