package dk.tallazo.android.stormgeo.feature.settings

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Supplies the arguments of [fragment], failing when the fragment has none.
 */
class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    /**
     * Fails when first invoked, not at construction, so a missing bundle surfaces on first use.
     */
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
