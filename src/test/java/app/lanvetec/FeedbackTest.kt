/*
 * Sends feedback through FirebaseLanveTecRepository to a callable function on a local backend. It
 * checks the function name and the parameters received, and that a refused call yields false with
 * no second call recorded.
 */
package app.lanvetec

import app.config4.logger
import app.config4.onMainLooper
import com.google.firebase.functions.FirebaseFunctions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.weather.WeatherBackend

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * The functions URL property is set as the backend starts, before
     * FirebaseFunctions.getInstance is called.
     */
    private val backend = WeatherBackend().also { System.setProperty(FirebaseFunctions.URL_SETTING, it.start()) }

    @After
    fun stop() = backend.stop()

    @Test
    fun feedbackReachesTheFunctionWithItsParameters() {
        val repository: LanveTecRepository = FirebaseLanveTecRepository(logger(), FirebaseFunctions.getInstance())
        val feedback = FeedbackParams("Fine app", "4", "35", "4.0.0", "13160", "Google - Pixel")

        // onMainLooper runs the suspend call on IO while the main looper turns, so listeners that
        // complete the call can run.
        assertTrue(onMainLooper { repository.submitFeedback(feedback) })
        assertEquals(
            listOf("registerFeedback" to mapOf("appVersionCode" to "13160", "appVersionName" to "4.0.0",
                "deviceModel" to "Google - Pixel", "osVersion" to "35", "ratingValue" to "4", "reviewText" to "Fine app")),
            backend.calls.map { (name, params) -> name to params.toSortedMap() },
        )
        // The function refuses a rating out of range; the repository reports false.
        assertFalse(onMainLooper { repository.submitFeedback(feedback.copy(ratingValue = "9")) })
        assertEquals(1, backend.calls.size)
    }
}
