/*
 * Checks that FrontPageFragmentArgs falls back to its defaults when a Bundle lacks its keys,
 * survives a round trip through both a Bundle and a SavedStateHandle, and rejects a null location
 * id held in saved state.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrontPageFragmentArgsTest {

    @Test
    fun absentKeysGiveTheDefaultsAndPresentKeysRoundTrip() {
        assertEquals(FrontPageFragmentArgs(-1L, null, null), FrontPageFragmentArgs.fromBundle(Bundle()))

        val args = FrontPageFragmentArgs(42L, "daily", "2026-12-15")
        assertEquals(args, FrontPageFragmentArgs.fromBundle(args.toBundle()))
        assertEquals(args, FrontPageFragmentArgs.fromSavedStateHandle(args.toSavedStateHandle()))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aNullLocationIdInTheSavedStateIsRejected() {
        // The key is present but its value is null, so this is not an absent key and no default
        // applies.
        FrontPageFragmentArgs.fromSavedStateHandle(SavedStateHandle(mapOf("initial_location_id" to null)))
    }
}
