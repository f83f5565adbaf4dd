/*
 * Passes each navigation action it is invoked with to the fragment's viewModel, unchanged.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import ui2.NavAction

class FeedbackEventForwarder(private val fragment: FrontPageFragment) : Function1<NavAction, Unit> {
    override fun invoke(p1: NavAction) {
        fragment.viewModel.dispatch(p1)
    }
}
