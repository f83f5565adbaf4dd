package modifier

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** A feature's Scaffold fills the screen. */
fun Modifier.scaffoldDefaults(): Modifier = fillMaxSize()
