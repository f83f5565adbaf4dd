package debug

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector
import dk.tallazo.android.stormgeo.R

/**
 * The debug feature's screens; alternateDestinationName is each one's route in the inner NavHost.
 */
sealed class DebugScreens(@StringRes val title: Int, val icon: ImageVector, val alternateDestinationName: String) {
    object DebugMain : DebugScreens(R.string.debug_main_title, Icons.AutoMirrored.Filled.ArrowBack, "debug_main")

    companion object {
        val screens: List<DebugScreens> get() = listOf(DebugMain)
    }
}
