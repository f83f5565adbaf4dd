package app.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object TabRowModifier {
    // Pads the modifier at the top by the status bar insets.
    fun composedModifier(modifier: Modifier): Modifier = modifier.composed {
        // composed defers reading the insets until the modifier is used in a composition, so each
        // element gets its own remembered padding.
        padding(
            rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.statusBars,
                applyTop = true
            )
        )
    }
}
