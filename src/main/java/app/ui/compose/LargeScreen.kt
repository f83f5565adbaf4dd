package app.ui.compose

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** True on a large or extra-large screen (the configuration's screen layout size), such as a tablet. */
@Composable
fun isLargeScreen(): Boolean =
    LocalConfiguration.current.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)
