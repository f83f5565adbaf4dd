/*
 * Carries the assetId navigation argument through a Bundle under the key "assetId", using -1
 * whenever no id is given.
 */
package app.player2

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerFragmentArgs(
    val assetId: Int = -1
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerFragmentArgs {
            bundle.classLoader = PlayerFragmentArgs::class.java.classLoader
            // A bundle without the key yields -1, matching the constructor default.
            return PlayerFragmentArgs(
                bundle.getInt("assetId", -1)
            )
        }
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putInt("assetId", assetId)
        }
    }
}
