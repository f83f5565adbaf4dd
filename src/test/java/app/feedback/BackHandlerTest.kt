package app.feedback

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screens' back handler as a recomposition changes it: a press runs the lambda of the latest
 * composition, and a handler turned off lets the press through to the activity.
 */
@RunWith(RobolectricTestRunner::class)
class BackHandlerTest {

    @Test
    fun aPressRunsTheLatestLambdaAndPassesThroughOnceDisabled() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val enabled = mutableStateOf(true)
        val selection = mutableStateOf("first")
        val handled = mutableListOf<String>()
        activity.setContent {
            val current = selection.value
            BackHandler(enabled = enabled.value) { handled += current }
        }
        fun recompose() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        recompose()

        selection.value = "second"
        recompose()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf("second"), handled)

        enabled.value = false
        recompose()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf("second"), handled)
        assertTrue(activity.isFinishing)
    }
}
