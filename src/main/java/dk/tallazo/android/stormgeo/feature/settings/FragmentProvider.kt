package dk.tallazo.android.stormgeo.feature.settings

import androidx.fragment.app.Fragment

/**
 * Supplies [fragment] as the owner of its view models.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    /**
     * Returns this fragment, so view models are scoped to it.
     */
    override fun invoke(): Fragment = fragment
}
