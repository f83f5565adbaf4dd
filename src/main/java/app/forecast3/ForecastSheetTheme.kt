package app.forecast3

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The colours the day sheet reads, from the app's Material theme. */
object Colors {
    val onSurfaceVariant @Composable @ReadOnlyComposable get() = MaterialTheme.colors.onSurface
}

/** The text styles the day sheet reads, from the app's typography. */
object AppTextTheme {
    val headlineSmall @Composable @ReadOnlyComposable get() = MaterialTheme.typography.h5
    val titleLarge @Composable @ReadOnlyComposable get() = MaterialTheme.typography.h6
}
